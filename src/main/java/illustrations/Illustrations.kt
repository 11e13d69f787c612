package illustrations

import image.ImageSource
import ru.brivarix.safety.family.R

/**
 * The app's illustrations, read inside `with(Illustrations) { ... }` as extension properties of
 * [ImageSource.Companion].
 */
object Illustrations {
    /**
     * The picture of a finished action (a subscription connected or cancelled): the app's confirm
     * picture, the resources holding no separate success illustration.
     */
    val ImageSource.Companion.successIllustration: ImageSource
        get() = ImageSource.ResourceSource(R.drawable.confirm_icon)
}
