package family.premium.items

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.navigation3.R
import app.status.PrimaryButton
import illustrations.Illustrations
import image.ImageSource
import page.Page
import page.PageImage
import page.PageSubtitle
import page.PageTitle

/**
 * The page shown once a subscription is paid: the success illustration, its title and text, and an
 * accept button. The default onClick does nothing, so the accept action stays inert unless a
 * handler is passed.
 */
@Composable
internal fun SuccessSubscriptionPage(
    onClick: () -> Unit = {}
) {
    Page(
        image = { PageImage(with(Illustrations) { ImageSource.successIllustration }) },
        title = { PageTitle(stringResource(id = R.string.send_request)) },
        subtitle = { PageSubtitle(stringResource(id = R.string.you_have_successfully_subscribed)) },
        primaryButton = { PrimaryButton(text = stringResource(R.string.accept), onClick = onClick) },
    )
}
