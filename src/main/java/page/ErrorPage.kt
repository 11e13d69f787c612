package page

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.status.PrimaryButton
import image.ImageSource
import ru.brivarix.safety.family.R

/**
 * A page that tells a loading failed, with the common error icon, title and description, and a
 * retry button that calls [onRetry].
 */
@Composable
fun ErrorPage(
    modifier: Modifier = Modifier,
    onRetry: () -> Unit,
) {
    Page(
        modifier = modifier,
        image = { PageImage(ImageSource.ResourceSource(R.drawable.ic_error)) },
        title = { PageTitle(stringResource(R.string.commonErrorTitle)) },
        subtitle = { PageSubtitle(stringResource(R.string.commonErrorDescription)) },
        primaryButton = { PrimaryButton(text = stringResource(R.string.retry), onClick = onRetry) },
    )
}
