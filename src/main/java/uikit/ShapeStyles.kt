/*
 * Exposes three avatar style resources from AvatarConstants as extension properties on
 * ImageSource.Companion. Each getter builds a new ImageSource through
 * ImageSourceFactory.fromResource on every read. Because the extensions are declared inside the
 * object, they can be reached only within the ShapeStyles scope or through an import of the
 * member.
 */
package uikit

import avatar.AvatarConstants
import image.ImageSource
import image.ImageSourceFactory

object ShapeStyles {
    private val styleLRes = AvatarConstants.styleL
    private val focusedStyleRes = AvatarConstants.focusedStyle
    private val defaultStyleRes = AvatarConstants.defaultStyle
    private val styleMRes = AvatarConstants.styleM
    private val pressedStyleRes = AvatarConstants.pressedStyle
    private val stylePRes = AvatarConstants.styleP
    private val styleRRes = AvatarConstants.styleR
    private val styleXRes = AvatarConstants.styleX
    private val styleSRes = AvatarConstants.styleS
    private val styleTRes = AvatarConstants.styleT
    private val styleURes = AvatarConstants.styleU
    private val styleWRes = AvatarConstants.styleW

    val ImageSource.Companion.defaultStyle: ImageSource
        get() = ImageSourceFactory.fromResource(defaultStyleRes)

    val ImageSource.Companion.pressedStyle: ImageSource
        get() = ImageSourceFactory.fromResource(pressedStyleRes)

    val ImageSource.Companion.focusedStyle: ImageSource
        get() = ImageSourceFactory.fromResource(focusedStyleRes)
}
