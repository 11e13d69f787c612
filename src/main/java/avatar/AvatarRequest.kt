package avatar

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/**
 * An avatar that can be loaded with Glide: [load] builds the request (photo, or letters of the
 * name as placeholder) for the given request manager. AvatarStackView shows a list of them.
 */
interface AvatarRequest {
    fun load(rm: RequestManager): RequestBuilder<Drawable>
}

/** The same avatar request, under the name AvatarStackView uses. */
typealias AvatarModel = AvatarRequest
