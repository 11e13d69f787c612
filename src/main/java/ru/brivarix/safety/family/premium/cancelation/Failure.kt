package ru.brivarix.safety.family.premium.cancelation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.status.PrimaryButton
import image.ImageSource
import page.Page
import page.PageImage
import page.PageSubtitle
import page.PageTitle
import ru.brivarix.safety.family.R

/**
 * The page shown when the subscription could not be cancelled: the common error icon, title and
 * description, and an OK button that calls [onClose].
 */
@Composable
fun Failure(onClose: () -> Unit) {
    Page(
        image = { PageImage(ImageSource.ResourceSource(R.drawable.ic_error)) },
        title = { PageTitle(stringResource(R.string.commonErrorTitle)) },
        subtitle = { PageSubtitle(stringResource(R.string.commonErrorDescription)) },
        primaryButton = { PrimaryButton(text = stringResource(R.string.text_ok), onClick = onClose) },
    )
}
