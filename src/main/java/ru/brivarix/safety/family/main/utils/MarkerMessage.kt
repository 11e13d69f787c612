/*
 * Holds the icon, message type, text and SOS/offline flags for a map marker and writes them to an
 * Android Parcel so they can pass between components. writeToParcel and
 * ParcelCreator.createFromParcel must keep the same field order, and the platform finds the
 * creator through CREATOR.
 */
package ru.brivarix.safety.family.main.utils

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import map.marker.MessageType

data class MarkerMessage(
    @DrawableRes val icon: Int,
    val type: MessageType,
    val message: String,
    val shortMsg: String? = null,
    val isSos: Boolean = false,
    val isOffline: Boolean = false
) : Parcelable {
    /**
     * Falls back to the full text when no short text is set, so shortMsg = null returns message.
     */
    val displayText
        get(): String = shortMsg ?: message

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(icon)
        // The enum is stored by name, so reading it back throws through valueOf if that name is
        // not in MessageType.
        out.writeString(type.name)
        out.writeString(message)
        out.writeString(shortMsg)
        // Booleans are written as 1 or 0, and the reader treats any nonzero value as true.
        out.writeInt(if (isSos) 1 else 0) // isSos
        out.writeInt(if (isOffline) 1 else 0) // isOffline
    }

    class ParcelCreator : Parcelable.Creator<MarkerMessage> {
        override fun createFromParcel(parcel: Parcel): MarkerMessage = MarkerMessage(
            icon = parcel.readInt(),
            type = MessageType.valueOf(parcel.readString()!!),
            message = parcel.readString()!!,
            shortMsg = parcel.readString(),
            isSos = parcel.readInt() != 0,
            isOffline = parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<MarkerMessage>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarkerMessage> = ParcelCreator()
    }
}
