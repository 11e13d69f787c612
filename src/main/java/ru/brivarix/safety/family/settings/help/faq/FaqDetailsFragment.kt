/*
 * Shows one FAQ section, passed in through navigation arguments, as a scrollable page of
 * collapsible question-and-answer rows. Content applies the screen theme and a full-size surface
 * below the status bar, then FaqContent builds a column with a back navbar, the section title and
 * one accordion per item. Each accordion keeps its own expanded flag and shows the answer text as
 * its body.
 */
package ru.brivarix.safety.family.settings.help.faq

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs
import app.ui.Accordion
import design.AppTheme
import melsafen.label.Title
import melsafen.label.TypographySize
import navargs.FaqArgs
import navbar.Navbar
import ui.base.VerticalSpacer
import app.status.Label
import theme.ScreenTheme
import ru.brivarix.safety.core.fragment.compose.BaseComposeFragment

class FaqDetailsFragment : BaseComposeFragment() {

    /**
     * The navArgs delegate reads the fragment's arguments lazily on first access, so args is safe
     * to use from Content onward.
     */
    val args: FaqArgs by navArgs()

    @Composable
    override fun Content() {
        ScreenTheme {
            Surface(
                modifier = Modifier
                    .background(AppTheme.colors.background())
                    .statusBarsPadding()
                    .fillMaxSize()
            ) {
                FaqContent()
            }
        }
    }

    @Composable
    fun FaqContent() {
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Navbar(onLeftClick = ::back)
            // A null title renders as an empty string instead of failing.
            Title(
                modifier = Modifier.padding(start = 20.dp),
                title = args.content.title.orEmpty(),
                size = TypographySize.L
            )
            VerticalSpacer(8)
            // Each item gets its own remembered flag, starting collapsed and kept across
            // recompositions.
            args.content.items.forEachIndexed { index, item ->
                var isExpanded by remember { mutableStateOf(false) }
                // Each item is a map holding "question" and "answer" entries
                val question: String by item
                val answer: String by item
                // With three items lastIndex is 2, so only indices 0 and 1 draw a divider; onClick
                // receives the new expanded value and stores it.
                Accordion(
                    expanded = isExpanded,
                    text = question,
                    showDivider = index < args.content.items.lastIndex,
                    onClick = {
                        isExpanded = it
                    }
                ) {
                    Label(
                        text = answer,
                        color = AppTheme.colors.text(),
                        style = AppTheme.typography.body(),
                    )
                }
            }
        }
    }
}
