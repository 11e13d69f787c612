/*
 * Holds a base URL and a file id for a user avatar, builds the avatar image URL from them, and
 * survives a Parcel round trip by writing both strings in a fixed order.
 */
package ru.brivarix.safety.family.user

import android.os.Parcel
import android.os.Parcelable
import image.ImageUrl
import utils.emptyString

class UserAvatar(private val baseUrlProvider: String, val fileId: String) : Parcelable {
    val isFileIdEmpty: Boolean
        get() = fileId.isEmpty()

    val avatarUrl: ImageUrl
        get() = ImageUrl(baseUrlProvider + "user/profile/avatar?fileid=" + fileId)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(baseUrlProvider)
        out.writeString(fileId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserAvatar> = object : Parcelable.Creator<UserAvatar> {
            override fun createFromParcel(source: Parcel): UserAvatar {
                // Reads in the same order writeToParcel writes, base URL first and file id second.
                return UserAvatar(source.readString()!!, source.readString()!!)
            }

            override fun newArray(size: Int): Array<UserAvatar?> {
                return arrayOfNulls(size)
            }
        }

        val EMPTY: UserAvatar = UserAvatar(String.emptyString(), String.emptyString())
    }
}
