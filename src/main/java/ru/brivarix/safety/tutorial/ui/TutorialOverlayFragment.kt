/*
 * Shows a tutorial as a full-screen dimmed layer inside a bottom sheet dialog, cutting a rounded
 * hole over each step's anchor and placing a tooltip above or below it. Steps are added through
 * addSteps before the dialog shows, and stepIndex selects the current step, advancing when the
 * tooltip button is pressed. Content recolours the system bars and locks dragging while it is
 * shown, then restores the colours and clears the steps on dispose. RenderTutorialContent gets the
 * highlight bounds from TutorialHighlightLayout and passes them to RenderTooltip, which picks the
 * tooltip's side, positions it and runs each step's onShow.
 */
package ru.brivarix.safety.tutorial.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import designsystem.AppTheme
import helpers.findActivity
import ru.brivarix.safety.core.fragment.compose.BaseComposeBottomSheetDialogFragment
import styles.ResultUnwrapper
import utils.dpToPxFloat
import text.Text
import app.ui.tooltip.TooltipPosition
import app.ui.tooltip.TutorialTooltip
import tutorial.TutorialStep
import app.navigation3.ColorRes2
import app.navigation3.ResourceIdsGroupV
import utils.empty

class TutorialOverlayFragment :
    BaseComposeBottomSheetDialogFragment() {

    companion object {
        val TOOLTIP_SIZE = Size(300f, 350f)

        /** Size in pixels of the highlight drawn around a map marker (56 dp square). */
        val markerSize = Size(56.dpToPxFloat(), 56.dpToPxFloat())
    }

    /**
     * Both are Compose state, so addSteps, resetTutorial and the button callback trigger
     * recomposition. stepIndex must stay within steps: only resetTutorial sets it to 0, and the
     * button only increments it below lastIndex.
     */
    private var steps = mutableStateListOf<TutorialStep>()
    private var stepIndex by mutableIntStateOf(0)

    /**
     * Called on dispose so that the next showing starts again at the first step with no leftover
     * steps.
     */
    fun resetTutorial() {
        steps.clear()
        stepIndex = 0
    }

    /**
     * Appends rather than replaces, and drops steps whose anchorPosition is null. For example,
     * three steps with one null anchor add two, and the counter reads "1/2".
     */
    fun addSteps(steps: List<TutorialStep>) {
        this.steps.addAll(
            steps.filter { it.anchor.anchorPosition != null }
        )
    }

    override fun dialogTheme(): Int = ResultUnwrapper.tutorialTheme

    @Composable
    override fun Content() {
        AppTheme {
            val context = LocalContext.current
            // The !! throws if the context does not lead to an Activity.
            val activity = context.findActivity()!!
            val window = activity.window
            // Keyed on Unit, so it runs once when Content enters composition and onDispose runs
            // when it leaves.
            DisposableEffect(key1 = Unit) {
                window.statusBarColor = ContextCompat.getColor(window.context, ColorRes2.tutorialBars)
                window.navigationBarColor = ContextCompat.getColor(window.context, ColorRes2.tutorialBars)
                // Stops the user from dragging the sheet, which would dismiss it without going
                // through the tooltip.
                bottomSheetBehavior.isDraggable = false
                onDispose {
                    window.statusBarColor = ContextCompat.getColor(window.context, ColorRes2.defaultBars)
                    window.navigationBarColor = ContextCompat.getColor(window.context, ColorRes2.defaultBars)
                    resetTutorial()
                }
            }
            // The guard is needed because steps[stepIndex] would throw on an empty list; with no
            // steps only the theme is composed.
            if (steps.isNotEmpty()) {
                RenderTutorialContent()
            }
        }
    }

    @Composable
    private fun RenderTutorialContent() {

        val tutorialStep = steps[stepIndex]

        // Anchors are measured in screen coordinates; the overlay's own top on screen turns them
        // into the overlay's coordinates.
        val overlayLocation = IntArray(2).also { LocalView.current.getLocationOnScreen(it) }
        // verticalOffset is the overlay's own top edge on screen, taken from the view's location.
        val layoutBounds = TutorialHighlightLayout(
            anchor = tutorialStep.anchor,
            verticalOffset = overlayLocation[1],
            density = LocalDensity.current
        )
        // Offset.isValid is false when a coordinate is NaN. In that case the anchor cannot be
        // placed, so the dialog is dismissed.
        if (layoutBounds.offset.isValid()) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .drawWithContent {
                        // The order matters: first the 40% black dim, then the tooltip, then the
                        // BlendMode.Clear round rect, which erases those pixels over the anchor
                        // and leaves a transparent hole. If the hole were drawn first, the dim
                        // would cover it again.
                        drawRect(color = Color.Black.copy(alpha = 0.40f))
                        drawContent()
                        drawRoundRect(
                            color = Color.Transparent,
                            topLeft = layoutBounds.offset,
                            size = layoutBounds.size,
                            cornerRadius = CornerRadius(30f),
                            blendMode = BlendMode.Clear
                        )
                    },
                contentAlignment = Alignment.TopStart
            ) {
                RenderTooltip(
                    tutorialStep = tutorialStep,
                    offset = layoutBounds.offset,
                    size = layoutBounds.size
                )
            }
        } else {
            dismiss()
        }
    }

    @Composable
    private fun RenderTooltip(
        tutorialStep: TutorialStep,
        offset: Offset,
        size: Size
    ) {
        // Measured height of the tooltip column in pixels. It is 0 on the first composition, so
        // Top placement is only correct after onSizeChanged reports the real height.
        var contentHeight by remember { mutableIntStateOf(value = 0) }

        // anchors in the lower half of the screen get the tooltip above them
        val connectorPosition = when {
            // Compares the anchor's vertical centre with half the value returned by getScreenSize.
            // For example, with a height of 2000, an anchor at y 1200 with height 100 has its
            // centre at 1250, which is above 1000, so the tooltip goes on top.
            offset.y + (size.height / 2) > getScreenSize().height / 2 -> {
                TooltipPosition.Top
            }
            else -> {
                TooltipPosition.Bottom
            }
        }

        val density = LocalDensity.current
        // A 50 dp gap separates the tooltip from the anchor. Example at density 2 for Top:
        // offset.y 600 px is 300 dp, contentHeight 400 px is 200 dp, so the top is 300 − 200 − 50
        // = 50 dp.
        val tooltipOffsetTop = when (connectorPosition) {
            TooltipPosition.Top -> {
                with(density) { offset.y.toDp() - contentHeight.toDp() - 50.toDp() }
            }
            TooltipPosition.Bottom -> {
                with(density) { offset.y.toDp() + size.height.toDp() + 50.toDp() }
            }
        }
        // dismiss if the tooltip would be placed above the top edge
        if (tooltipOffsetTop < 0.dp) {
            // The return skips composing the tooltip. Because contentHeight starts at 0, a Top
            // tooltip can pass this check at first and fail it after measurement.
            dismiss()
            return
        }
        // Keyed on the step, so this runs once per step and does not restart on recomposition of the same step.
        LaunchedEffect(key1 = tutorialStep, block = { tutorialStep.onShow.invoke() })
        // drawWithContent comes before padding, so its drawing uses the Box's unpadded
        // coordinates, which match the overlay coordinates used for offset.
        Box(
            modifier = Modifier
                .drawWithContent {
                    drawContent()
                    // A triangle 64 px wide and 30 px tall, centred on the anchor's x. For Bottom
                    // it points up from the tooltip's top edge; for Top it points down from the
                    // tooltip's bottom edge.
                    val connector = Path()
                    val connectorOffsetX = offset.x + (size.width / 2)
                    when (connectorPosition) {
                        TooltipPosition.Bottom -> {
                            val connectorOffsetY = tooltipOffsetTop.toPx()
                            connector.moveTo(connectorOffsetX - 32f, connectorOffsetY)
                            connector.lineTo(connectorOffsetX, connectorOffsetY - 30f)
                            connector.lineTo(connectorOffsetX + 32f, connectorOffsetY)
                            connector.close()
                        }
                        TooltipPosition.Top -> {
                            // contentHeight is already in pixels, so it is added directly to the
                            // converted top.
                            val connectorOffsetY = tooltipOffsetTop.toPx() + contentHeight
                            connector.moveTo(connectorOffsetX - 32f, connectorOffsetY)
                            connector.lineTo(connectorOffsetX, connectorOffsetY + 30f)
                            connector.lineTo(connectorOffsetX + 32f, connectorOffsetY)
                            connector.close()
                        }
                    }
                    // border for connector
                    drawPath(
                        path = connector,
                        color = Color.White,
                        style = Stroke(
                            1.dp.toPx() * 2,
                            pathEffect = PathEffect.cornerPathEffect(radius = 2.dp.toPx())
                        )
                    )
                    // background for connector
                    drawPath(connector, Color.White)
                }
                .padding(top = tooltipOffsetTop),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .onSizeChanged {
                        // Writing the state recomposes RenderTooltip, which recomputes the Top
                        // position and the connector with the real height.
                        contentHeight = it.height
                    }
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The counter is shown only when there are several steps; for example, stepIndex 1
                // of 3 displays "2/3".
                TutorialTooltip(
                    counterText = if (steps.size > 1) {
                        "${stepIndex + 1}/${steps.size}"
                    } else {
                        String.empty()
                    },
                    title = Text.resolveComposable(tutorialStep.title),
                    subtitle = Text.resolveComposable(tutorialStep.subtitle),
                    icon = tutorialStep.icon,
                    buttonText = if (stepIndex == steps.lastIndex) {
                        stringResource(id = ResourceIdsGroupV.finish)
                    } else {
                        stringResource(id = ResourceIdsGroupV.next)
                    },
                    showButton = stepIndex != steps.lastIndex,
                    onClose = { dismiss() },
                    onButtonClick = {
                        if (stepIndex == steps.lastIndex) {
                            dismiss()
                        } else {
                            // Changing the state recomposes with the next step, and the
                            // LaunchedEffect keyed on the new step runs its onShow.
                            stepIndex += 1
                        }
                    }
                )
            }
        }
    }
}
