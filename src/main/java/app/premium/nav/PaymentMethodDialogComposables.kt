/*
 * Holds two composable slot lambdas for a RowScope. Each draws an IconAvatar: one from a theme
 * vector icon and one from a drawable resource.
 */
package app.premium.nav

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.navigation3.DrawableRes2
import avatar2.IconAvatar
import image.ImageSourceFactory
import theme.AppTheme

object PaymentMethodDialogComposables {

    /**
     * The icon is looked up from AppTheme inside the lambda body, so it is resolved on every
     * composition.
     */
    val headerLambda: @Composable (RowScope.() -> Unit) =
        {
            IconAvatar(
                icon = ImageSourceFactory.fromVector(
                    AppTheme.icons().headerIcon()
                ),
            )
        }

    /**
     * Uses a fixed drawable resource that does not depend on the theme.
     */
    val actionLambda: @Composable (RowScope.() -> Unit) =
        {
            IconAvatar(
                icon = ImageSourceFactory.fromResource(
                    resId = DrawableRes2.actionIcon
                ),
            )
        }
}
