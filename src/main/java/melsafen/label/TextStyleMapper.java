/*
 * Resolves an integer style tag from StyleTags to a TextStyle of the app theme's typography inside
 * composition. map checks the twelve tags in order, titleM through captionReg, and each one picks
 * getTextStyle1 to getTextStyle12 by its position. Each choice is wrapped in its own replaceable
 * group within an outer group. A tag that matches none throws IllegalArgumentException. The single
 * instance keeps no state.
 */
package melsafen.label;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.TextStyle;

import avatar.StyleTags;
import theme.AppTheme;

public final class TextStyleMapper {
    /**
     * Shared instance; the private constructor leaves this field as the way to call map.
     */
    public static final TextStyleMapper instance = new TextStyleMapper();

    /**
     * Call only from composition with the active composer. The style is read through
     * AppTheme.getTypography with that composer, and $changed goes only to tracing.
     */
    public final TextStyle map(int style, Composer $composer, int $changed) {
        TextStyle value;
        $composer.startReplaceableGroup(948399080);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(948399080, $changed, -1, "com.example.uikit.design.components.label.StyleToComposableMapper.map (StyleToComposableMapper.kt:10)");
        }
        // Mapping is by position: titleM gives getTextStyle1, headBold gives getTextStyle3 and
        // captionMed gives getTextStyle11. The first equal tag wins.
        if (style == StyleTags.titleM) {
            $composer.startReplaceableGroup(-1467430294);
            value = AppTheme.INSTANCE.getTypography($composer, AppTheme.$stable).getTextStyle1();
            $composer.endReplaceableGroup();
        } else if (style == StyleTags.titleS) {
            $composer.startReplaceableGroup(-1467430210);
            value = AppTheme.INSTANCE.getTypography($composer, AppTheme.$stable).getTextStyle2();
            $composer.endReplaceableGroup();
        } else if (style == StyleTags.headBold) {
            $composer.startReplaceableGroup(-1467430124);
            value = AppTheme.INSTANCE.getTypography($composer, AppTheme.$stable).getTextStyle3();
            $composer.endReplaceableGroup();
        } else if (style == StyleTags.headMed) {
            $composer.startReplaceableGroup(-1467430037);
            value = AppTheme.INSTANCE.getTypography($composer, AppTheme.$stable).getTextStyle4();
            $composer.endReplaceableGroup();
        } else if (style == StyleTags.bodyMMed) {
            $composer.startReplaceableGroup(-1467429950);
            value = AppTheme.INSTANCE.getTypography($composer, AppTheme.$stable).getTextStyle5();
            $composer.endReplaceableGroup();
        } else if (style == StyleTags.bodyMReg) {
            $composer.startReplaceableGroup(-1467429862);
            value = AppTheme.INSTANCE.getTypography($composer, AppTheme.$stable).getTextStyle6();
            $composer.endReplaceableGroup();
        } else if (style == StyleTags.bodySMed) {
            $composer.startReplaceableGroup(-1467429774);
            value = AppTheme.INSTANCE.getTypography($composer, AppTheme.$stable).getTextStyle7();
            $composer.endReplaceableGroup();
        } else if (style == StyleTags.bodySReg) {
            $composer.startReplaceableGroup(-1467429686);
            value = AppTheme.INSTANCE.getTypography($composer, AppTheme.$stable).getTextStyle8();
            $composer.endReplaceableGroup();
        } else if (style == StyleTags.calloutMed) {
            $composer.startReplaceableGroup(-1467429596);
            value = AppTheme.INSTANCE.getTypography($composer, AppTheme.$stable).getTextStyle9();
            $composer.endReplaceableGroup();
        } else if (style == StyleTags.calloutReg) {
            $composer.startReplaceableGroup(-1467429504);
            value = AppTheme.INSTANCE.getTypography($composer, AppTheme.$stable).getTextStyle10();
            $composer.endReplaceableGroup();
        } else if (style == StyleTags.captionMed) {
            $composer.startReplaceableGroup(-1467429412);
            value = AppTheme.INSTANCE.getTypography($composer, AppTheme.$stable).getTextStyle11();
            $composer.endReplaceableGroup();
        } else {
            if (style != StyleTags.captionReg) {
                // The empty group opened and closed before the throw follows the same start and
                // end pattern as the valid branches.
                $composer.startReplaceableGroup(-1467429289);
                $composer.endReplaceableGroup();
                throw new IllegalArgumentException("Tag " + style + " is not valid.");
            }
            // captionReg gives getTextStyle12, the last style.
            $composer.startReplaceableGroup(-1467429320);
            value = AppTheme.INSTANCE.getTypography($composer, AppTheme.$stable).getTextStyle12();
            $composer.endReplaceableGroup();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // Closes the outer group opened at the top, after the trace end, on every path that
        // returns.
        $composer.endReplaceableGroup();
        return value;
    }

    private TextStyleMapper() {
    }
}
