package avatar

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/**
 * One avatar of an avatar stack: it builds the Glide request that loads its picture, so the stack
 * view decides when and into which view it is loaded.
 */
interface AvatarModel {
    fun asRequestBuilder(requestManager: RequestManager): RequestBuilder<Drawable>
}
