/*
 * Turns an integer color tag from ColorTags into the matching color of the app theme for use
 * inside a composable. map compares the tag against color1 through color50 in order, and the first
 * equal tag selects the theme getter with the same number, read through the caller's Composer.
 * Each branch opens and closes its own replaceable group inside one outer group. A tag that
 * matches none ends in IllegalArgumentException. No state is kept between calls.
 */
package melsafen.label;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import avatar.ColorTags;
import theme.AppTheme;

public final class ColorMapper {
    /**
     * Shared instance. Because the constructor is private, callers reach map through this field,
     * and the object has no fields that calls could change.
     */
    public static final ColorMapper instance = new ColorMapper();

    /**
     * Must be called during composition with the active composer, since it starts and ends groups
     * on it and asks AppTheme for colors with it; $changed is only forwarded to the trace call.
     * Returns the chosen color as the long that the theme getter gives.
     */
    public final long map(int color, Composer $composer, int $changed) {
        long value;
        // Opens the outer group under a fixed key; on the normal path it is closed just before
        // return, so every start on the composer inside this method is matched before the value
        // leaves.
        $composer.startReplaceableGroup(1639368007);
        // Tracing happens only while a trace is in progress, and the start event here and the end
        // event at the bottom are guarded by the same check.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1639368007, $changed, -1, "com.example.uikit.design.components.label.ColorToComposableMapper.map (ColorToComposableMapper.kt:10)");
        }
        // Tags are tested one after another with ==, so the first equal constant wins; if two
        // ColorTags constants shared a value, the later branch could never be selected.
        if (color == ColorTags.color1) {
            // Every branch opens a group with its own key so the composer can tell which branch
            // produced the slots for this call when the tag changes between recompositions.
            $composer.startReplaceableGroup(-1115754387);
            // getColors takes the composer and AppTheme.$stable. The getter number always equals
            // the tag number; here tag color1 gives getColor1.
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor1();
            // Closing right after the read keeps the nested group limited to that single theme
            // lookup.
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color2) {
            $composer.startReplaceableGroup(-1115754300);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor2();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color3) {
            $composer.startReplaceableGroup(-1115754212);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor3();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color4) {
            $composer.startReplaceableGroup(-1115754122);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor4();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color5) {
            $composer.startReplaceableGroup(-1115754030);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor5();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color6) {
            $composer.startReplaceableGroup(-1115753938);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor6();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color7) {
            $composer.startReplaceableGroup(-1115753845);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor7();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color8) {
            $composer.startReplaceableGroup(-1115753756);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor8();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color9) {
            $composer.startReplaceableGroup(-1115753672);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor9();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color10) {
            $composer.startReplaceableGroup(-1115753583);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor10();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color11) {
            $composer.startReplaceableGroup(-1115753490);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor11();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color12) {
            $composer.startReplaceableGroup(-1115753397);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor12();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color13) {
            $composer.startReplaceableGroup(-1115753305);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor13();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color14) {
            $composer.startReplaceableGroup(-1115753212);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor14();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color15) {
            $composer.startReplaceableGroup(-1115753122);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor15();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color16) {
            $composer.startReplaceableGroup(-1115753039);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor16();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color17) {
            $composer.startReplaceableGroup(-1115752953);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor17();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color18) {
            $composer.startReplaceableGroup(-1115752867);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor18();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color19) {
            $composer.startReplaceableGroup(-1115752782);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor19();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color20) {
            $composer.startReplaceableGroup(-1115752693);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor20();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color21) {
            $composer.startReplaceableGroup(-1115752604);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor21();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color22) {
            $composer.startReplaceableGroup(-1115752522);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor22();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color23) {
            $composer.startReplaceableGroup(-1115752445);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor23();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color24) {
            $composer.startReplaceableGroup(-1115752366);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor24();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color25) {
            $composer.startReplaceableGroup(-1115752287);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor25();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color26) {
            $composer.startReplaceableGroup(-1115752208);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor26();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color27) {
            $composer.startReplaceableGroup(-1115752121);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor27();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color28) {
            $composer.startReplaceableGroup(-1115752028);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor28();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color29) {
            $composer.startReplaceableGroup(-1115751935);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor29();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color30) {
            $composer.startReplaceableGroup(-1115751842);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor30();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color31) {
            $composer.startReplaceableGroup(-1115751749);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor31();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color32) {
            $composer.startReplaceableGroup(-1115751656);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor32();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color33) {
            $composer.startReplaceableGroup(-1115751562);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor33();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color34) {
            $composer.startReplaceableGroup(-1115751467);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor34();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color35) {
            $composer.startReplaceableGroup(-1115751372);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor35();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color36) {
            $composer.startReplaceableGroup(-1115751277);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor36();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color37) {
            $composer.startReplaceableGroup(-1115751182);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor37();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color38) {
            $composer.startReplaceableGroup(-1115751087);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor38();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color39) {
            $composer.startReplaceableGroup(-1115750992);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor39();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color40) {
            $composer.startReplaceableGroup(-1115750897);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor40();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color41) {
            $composer.startReplaceableGroup(-1115750802);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor41();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color42) {
            $composer.startReplaceableGroup(-1115750702);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor42();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color43) {
            $composer.startReplaceableGroup(-1115750597);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor43();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color44) {
            $composer.startReplaceableGroup(-1115750492);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor44();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color45) {
            $composer.startReplaceableGroup(-1115750387);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor45();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color46) {
            $composer.startReplaceableGroup(-1115750282);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor46();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color47) {
            $composer.startReplaceableGroup(-1115750177);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor47();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color48) {
            $composer.startReplaceableGroup(-1115750072);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor48();
            $composer.endReplaceableGroup();
        } else if (color == ColorTags.color49) {
            $composer.startReplaceableGroup(-1115749967);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor49();
            $composer.endReplaceableGroup();
        } else {
            // Any value outside the fifty tags lands here, including zero or a negative number
            // unless some tag has that value.
            if (color != ColorTags.color50) {
                // An empty group is still opened and closed before throwing, so this branch keeps
                // the same start and end pairing inside the outer group as the valid branches do.
                $composer.startReplaceableGroup(-1115749839);
                $composer.endReplaceableGroup();
                // For an unknown tag, for example 9999 if no ColorTags constant has that value,
                // the message reads "Tag 9999 is not valid.".
                throw new IllegalArgumentException("Tag " + color + " is not valid.");
            }
            // color50 maps to getColor50 like the others, reached after forty-nine failed
            // comparisons plus the != check above.
            $composer.startReplaceableGroup(-1115749873);
            value = AppTheme.INSTANCE.getColors($composer, AppTheme.$stable).getColor50();
            $composer.endReplaceableGroup();
        }
        // Ends the trace section opened at the top, under the same in-progress check.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // The outer group is closed last, after the trace end, which reverses the order in which
        // the two were opened.
        $composer.endReplaceableGroup();
        // value is assigned on every path that reaches here, since the only branch without an
        // assignment throws.
        return value;
    }

    /**
     * Private, so other classes cannot construct a ColorMapper and reach map through instance.
     */
    private ColorMapper() {
    }
}
