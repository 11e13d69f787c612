/*
 * A place's id, name, address and radius is carried as a value that can be written to a Parcel,
 * for example for a Bundle, and read back through CREATOR. writeToParcel and createFromParcel must
 * keep the same field order, and equals and hashCode cover the same four fields.
 */
package ru.brivarix.safety.family.places

import android.os.Parcel
import android.os.Parcelable

internal class EditedPlace(
    val id: Long,
    val name: String,
    val address: String,
    val radius: Double
): Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeLong(id)
            writeString(name)
            writeString(address)
            writeDouble(radius)
        }
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are set.
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditedPlace) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (address != other.address) return false
        // Compared with compareTo, which orders doubles totally, so NaN radii match each other and
        // 0.0 differs from -0.0, in step with Double.hashCode.
        if (radius.compareTo(other.radius) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in with factor 31, in equals' order.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + radius.hashCode()
        return result
    }

    override fun toString(): String {
        return buildString {
            append("EditedPlace(")
            append("id=").append(id).append(", ")
            append("name=").append(name).append(", ")
            append("address=").append(address).append(", ")
            append("radius=").append(radius)
            append(")")
        }
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable reading requires.
         */
        @JvmField val CREATOR = object: Parcelable.Creator<EditedPlace> {
            override fun createFromParcel(parcel: Parcel):EditedPlace {
                // Reads in the exact order writeToParcel wrote; the !! throws if a null string
                // sits where name or address is expected.
                return EditedPlace(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<EditedPlace?> {
                return arrayOfNulls<EditedPlace?>(size)
            }
        }
    }
}
