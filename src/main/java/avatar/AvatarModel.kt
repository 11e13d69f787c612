package avatar

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/**
 * One avatar to show: builds its own Glide request (an image URL or a generated letter image) on
 * the request manager of the view that displays it, so loading starts only when a view asks.
 */
fun interface AvatarModel {
    fun asRequestBuilder(requestManager: RequestManager): RequestBuilder<Drawable>
}
