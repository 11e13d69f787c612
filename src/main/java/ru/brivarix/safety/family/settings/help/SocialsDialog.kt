/*
 * Shows a bottom sheet with a header and three support channels, each made of a title, an icon and
 * a link. Content draws the fixed socials list as image cells. Each cell's click handler is an
 * ItemClickHandler bound to this dialog and to one item. A click runs copyItemLink, which
 * dismisses the sheet, puts a DebugInfo report on the clipboard and then opens the item's link
 * with an ACTION_VIEW intent.
 */
package ru.brivarix.safety.family.settings.help

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.debug2.DebugInfo
import app.extensions.copyToClipboard
import app.navigation3.DrawableRes2
import app.navigation3.ResourceIdsGroupV
import app.ui.CellWithImage
import style.AppTheme
import image.ImageSource
import image.ImageSourceFactory
import text.Text
import theme.FamilyTheme
import ui.base.VerticalSpacer
import ui.components.dialog.ModalHeader
import ru.brivarix.safety.core.fragment.compose.BaseComposeBottomSheetDialogFragment

class SocialsDialog : BaseComposeBottomSheetDialogFragment() {
    companion object

    /**
     * A callable object used in place of a lambda: invoking it passes its one item to copyItemLink
     * on the owning dialog.
     */
    private class ItemClickHandler(
        private val dialog: SocialsDialog,
        private val item: SocialItem
    ) : () -> Unit {
        override fun invoke() {
            dialog.copyItemLink(item)
        }
    }

    data class SocialItem(
        val title: Text,
        val icon: ImageSource,
        val link: String
    )

    /**
     * Built once per dialog instance. The list order is the on-screen order, and it decides which
     * cell has no divider.
     */
    private val socials = listOf(
        SocialItem(
            title = Text.resource(ResourceIdsGroupV.socialsTMRes),
            icon = ImageSourceFactory.fromResource(DrawableRes2.telegram),
            link = "https://t.me/example_support_bot"
        ),
        SocialItem(
            title = Text.resource(ResourceIdsGroupV.socialsWhatsAppRes),
            icon = ImageSourceFactory.fromResource(DrawableRes2.messenger_whatsapp),
            link = "https://wa.me/70000000000"
        ),
        SocialItem(
            title = Text.resource(ResourceIdsGroupV.socialsVKRes),
            icon = ImageSourceFactory.fromResource(DrawableRes2.vk),
            link = "https://vk.me/example_support",
        )
    )

    @Composable
    override fun Content() {
        FamilyTheme {
            Column() {
                ModalHeader(title = stringResource(id = ResourceIdsGroupV.socialsSheetTitleRes))
                Column(modifier = Modifier.background(AppTheme.colors.background)) {
                    // showDivider is true for each index below lastIndex. With three items, cells
                    // 0 and 1 get a divider and cell 2 does not, and a one-item list shows no
                    // divider.
                    socials.forEachIndexed { index, item ->
                        CellWithImage(
                            leftTitle = Text.resolve(item.title),
                            leftImage = item.icon,
                            onClick = ItemClickHandler(this@SocialsDialog, item),
                            showDivider = socials.lastIndex > index
                        )
                    }
                    VerticalSpacer(height = 20)
                }
            }
        }
    }

    /**
     * Despite the name, this method copies the report from DebugInfo.buildReport, not the link,
     * and only after that opens the link. The sheet is dismissed before either step.
     */
    private fun copyItemLink(item: SocialItem) {
        dismiss()
        requireContext().copyToClipboard(
            label = "Тех. информация",
            toCopy = DebugInfo.buildReport(),
            message = "Тех. информация скопирована"
        )
        openUrl(item.link)
    }

    private fun openUrl(url: String) {
        // The system chooses which app handles the parsed URL.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }
}
