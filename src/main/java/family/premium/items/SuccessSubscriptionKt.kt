package family.premium.items

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.navigation3.R
import image.ImageSource
import page.StatusPage
import uikit.ShapeStyles

/**
 * The default onClick does nothing, so the accept action stays inert unless a handler is passed.
 */
@Composable
internal fun SuccessSubscriptionPage(
    onClick: () -> Unit = {}
) {
    StatusPage(
        imageSource = ShapeStyles.getDefaultStyle(leading = ImageSource.Success),
        primaryText = stringResource(id = R.string.send_request),
        secondaryText = stringResource(id = R.string.you_have_successfully_subscribed),
        actionText = stringResource(R.string.accept),
        onClick = onClick,
    )
}
