/*
 * Holds the id, name, avatar and isMe flag of a user shown in the digest. It is parcelable so it
 * can be passed in a Bundle, and it is built from main screen user info.
 */
package ru.brivarix.safety.family.digest.presentation.entity

import android.os.Parcelable
import app.family2.MainScreenUserInfo
import kotlinx.parcelize.Parcelize
import ru.brivarix.safety.family.user.UserAvatar

@Parcelize
data class DigestUserInfo(
    val id: Long,
    val name: String,
    val avatar: UserAvatar,
    val isMe: Boolean
) : Parcelable {

    companion object {

        /**
         * Copies the four fields one to one, with nothing converted.
         */
        fun fromInfo(info: MainScreenUserInfo) = DigestUserInfo(
            id = info.id,
            name = info.name,
            avatar = info.avatar,
            isMe = info.isMe
        )
    }
}
