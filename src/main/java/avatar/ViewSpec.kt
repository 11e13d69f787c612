package avatar

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/** An [AvatarModel] written as a lambda: `ViewSpec { rm -> rm.loadAvatar(...) }`. */
fun interface ViewSpec : AvatarModel {
    fun load(rm: RequestManager): RequestBuilder<Drawable>

    override fun asRequestBuilder(requestManager: RequestManager): RequestBuilder<Drawable> = load(requestManager)
}
