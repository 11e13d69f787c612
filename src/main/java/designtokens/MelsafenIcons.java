/*
 * Serves the theme's icons as Compose ImageVectors through one shared instance created in the
 * static block. Every getter runs the same sequence inside the caller's composition: it opens a
 * replaceable group under its own integer key, starts a trace event when tracing is on, loads the
 * vector resource given by an AvatarConstants field, ends the trace, then closes the group and
 * returns the vector. The getters share no state besides the composer passed in, so they can be
 * called in any order, but each needs a live Composer.
 */
package designtokens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.res.VectorResources_androidKt;
import avatar.AvatarConstants;
import theme.IconSet;

public final class MelsafenIcons implements IconSet {
    /**
     * This is the sole instance, because the constructor is private and the static block sets this
     * field once, so callers use MelsafenIcons.instance instead of creating their own.
     */
    public static final MelsafenIcons instance;

    private MelsafenIcons() {
    }

    @Override
    public ImageVector getBankCardOutline(Composer $composer, int $changed) {
        // The key identifies this group to the composer, and each getter uses a different one. The
        // matching endReplaceableGroup below must run before returning, or the composer's groups
        // go out of balance.
        $composer.startReplaceableGroup(-1494554137);
        // The trace calls run only while a trace is being recorded, so ordinary composition pays
        // just this check; $changed is used here only as trace data.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1494554137, $changed, -1, "ru.brivarix.uikit.melsafen.melsafen_designtokens.MelsafenIcons.<get-bankCardOutline> (MelsafenDesignTokens.kt:181)");
        }

        // The AvatarConstants field is passed as the resource id, and vectorResource works through
        // the same composer, so its remembered result belongs to this group.
        ImageVector vector = VectorResources_androidKt.vectorResource(ImageVector.Companion, AvatarConstants.bankCardOutline, $composer, 8);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        // This closes the group after the trace has ended, so the start and end calls stay nested
        // in the same order they were opened.
        $composer.endReplaceableGroup();
        return vector;
    }

    @Override
    public ImageVector getRadioButtonFilled(Composer $composer, int $changed) {
        $composer.startReplaceableGroup(-1285262283);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1285262283, $changed, -1, "ru.brivarix.uikit.melsafen.melsafen_designtokens.MelsafenIcons.<get-radioButtonFilled> (MelsafenDesignTokens.kt:489)");
        }

        ImageVector vector = VectorResources_androidKt.vectorResource(ImageVector.Companion, AvatarConstants.radioButtonFilled, $composer, 8);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceableGroup();
        return vector;
    }

    @Override
    public ImageVector getChevronRight(Composer $composer, int $changed) {
        // This getter follows the same sequence as those above, and only the key, trace label and
        // resource field change. A copied getter needs a fresh key.
        $composer.startReplaceableGroup(675153565);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(675153565, $changed, -1, "ru.brivarix.uikit.melsafen.melsafen_designtokens.MelsafenIcons.<get-chevronRight> (MelsafenDesignTokens.kt:261)");
        }

        ImageVector vector = VectorResources_androidKt.vectorResource(ImageVector.Companion, AvatarConstants.chevronRight, $composer, 8);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceableGroup();
        return vector;
    }

    @Override
    public ImageVector getRadioButtonOutline(Composer $composer, int $changed) {
        $composer.startReplaceableGroup(-914178019);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-914178019, $changed, -1, "ru.brivarix.uikit.melsafen.melsafen_designtokens.MelsafenIcons.<get-radioButtonOutline> (MelsafenDesignTokens.kt:491)");
        }

        ImageVector vector = VectorResources_androidKt.vectorResource(ImageVector.Companion, AvatarConstants.radioButtonOutline, $composer, 8);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceableGroup();
        return vector;
    }

    @Override
    public ImageVector getChevronDown(Composer $composer, int $changed) {
        $composer.startReplaceableGroup(-1329332647);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1329332647, $changed, -1, "ru.brivarix.uikit.melsafen.melsafen_designtokens.MelsafenIcons.<get-chevronDown> (MelsafenDesignTokens.kt:257)");
        }

        ImageVector vector = VectorResources_androidKt.vectorResource(ImageVector.Companion, AvatarConstants.chevronDown, $composer, 8);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceableGroup();
        return vector;
    }

    @Override
    public ImageVector getClose(Composer $composer, int $changed) {
        $composer.startReplaceableGroup(214925987);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(214925987, $changed, -1, "ru.brivarix.uikit.melsafen.melsafen_designtokens.MelsafenIcons.<get-close> (MelsafenDesignTokens.kt:265)");
        }

        ImageVector vector = VectorResources_androidKt.vectorResource(ImageVector.Companion, AvatarConstants.close, $composer, 8);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceableGroup();
        return vector;
    }

    @Override
    public ImageVector getStarOutline(Composer $composer, int $changed) {
        // The last getter uses the same pattern. Because each getter overrides IconSet, a new icon
        // needs an interface method, its own group key and an AvatarConstants field.
        $composer.startReplaceableGroup(-2141442637);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2141442637, $changed, -1, "ru.brivarix.uikit.melsafen.melsafen_designtokens.MelsafenIcons.<get-starOutline> (MelsafenDesignTokens.kt:565)");
        }

        ImageVector vector = VectorResources_androidKt.vectorResource(ImageVector.Companion, AvatarConstants.starOutline, $composer, 8);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        $composer.endReplaceableGroup();
        return vector;
    }

    static {
        // This runs once when the class is first used, creating the shared instance before any
        // getter can be reached through it.
        MelsafenIcons icons = new MelsafenIcons();
        instance = icons;
    }
}
