/*
 * Holds composable lambdas as single shared values for a navbar sample screen. scaffoldLambda
 * builds the screen: a themed Scaffold with a Column holding two Navbar variants above a
 * LazyColumn of two title labels. One lazy list state is shared by the list and scrollProgress, so
 * the second Navbar gets a value that follows the list's scroll position. A remembered boolean,
 * flipped by that navbar's right click, decides whether its badge shows.
 */
package navbar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.status.Label
import image.ImageSource
import resources.R as Res
import theme.ThemeProvider

object ComposableSingletons {

    /**
     * Shows the title string resource at 35 sp in the theme's massivelyBold style, with 20 dp of
     * horizontal padding; as a LazyItemScope extension it can only be called inside a lazy list
     * item.
     */
    val titleLambda: @Composable LazyItemScope.() -> Unit = {
        Label(
            text = stringResource(Res.string.title),
            fontSize = 35.sp,
            textStyle = ThemeProvider.typography.massivelyBold,
            modifier = Modifier.padding(horizontal = 20.dp)
        )
    }

    /**
     * Matches titleLambda line for line, so a change to one leaves the other as it was.
     */
    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        Label(
            text = stringResource(Res.string.title),
            fontSize = 35.sp,
            textStyle = ThemeProvider.typography.massivelyBold,
            modifier = Modifier.padding(horizontal = 20.dp)
        )
    }

    val scaffoldLambda: @Composable () -> Unit = {
        val lazyListState = rememberLazyListState()
        var toggleExpandAll by remember { mutableStateOf(true) }
        val scrollProgress = scrollProgress(scrollState = lazyListState, threshold = 600f)
        Scaffold(backgroundColor = ThemeProvider.colors.background, content = {
            Column() {
                // Plain navbar: it passes no subtitle, click handler or scroll progress, so
                // Navbar's defaults apply to those.
                Navbar(
                    title = "Navbar Sample",
                    rightButtonText = "Close",
                    icon = ImageSource.ResourceSource(Res.drawable.closeIcon)
                )

                // Each right click flips the toggle: the first click (true to false) removes the
                // badge and the second brings it back.
                Navbar(
                    title = "Navbar Sample",
                    subtitle = "Subtitle",
                    // The badge shows while the toggle is on.
                    iconResId = if (toggleExpandAll) Res.drawable.badgeIcon else null,
                    onRightClick = { toggleExpandAll = !toggleExpandAll },
                    icon = ImageSource.ResourceSource(Res.drawable.closeIcon),
                    scrollProgress = scrollProgress
                )
                // The two items repeat the label inline instead of calling titleLambda or
                // itemLambda.
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    state = lazyListState,
                    content = {
                        item {
                            Label(
                                text = stringResource(Res.string.title),
                                fontSize = 35.sp,
                                textStyle = ThemeProvider.typography.massivelyBold,
                                modifier = Modifier.padding(horizontal = 20.dp)
                            )
                        }
                        item {
                            Label(
                                text = stringResource(Res.string.title),
                                fontSize = 35.sp,
                                textStyle = ThemeProvider.typography.massivelyBold,
                                modifier = Modifier.padding(horizontal = 20.dp)
                            )
                        }
                    })
            }
        })
    }

    /**
     * Each of the four empty lambdas composes nothing.
     */
    val emptyLambda4: @Composable () -> Unit = {}

    val emptyLambda5: @Composable () -> Unit = {}

    val emptyLambda6: @Composable () -> Unit = {}

    val emptyLambda7: @Composable () -> Unit = {}

}
