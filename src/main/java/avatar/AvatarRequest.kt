package avatar

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/** An [AvatarModel] written as an object with a [load] method. */
interface AvatarRequest : AvatarModel {
    fun load(rm: RequestManager): RequestBuilder<Drawable>

    override fun asRequestBuilder(requestManager: RequestManager): RequestBuilder<Drawable> = load(requestManager)
}
