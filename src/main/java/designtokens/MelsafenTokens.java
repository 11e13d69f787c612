/*
 * Exposes the theme as a singleton whose light palette is MelsafenSecondaryPalette's instance and
 * whose dark palette is MelsafenPrimaryPalette's, along with a grid unit of 8.
 */
package designtokens;

import theme.ColorPalette;
import theme.ThemeTokens;

public final class MelsafenTokens implements ThemeTokens {
    public static final MelsafenTokens instance;
    private static final ColorPalette lightPalette;
    private static final ColorPalette darkPalette;
    public static final int gridUnit;

    @Override
    public ColorPalette getDarkPalette() {
        return darkPalette;
    }

    @Override
    public ColorPalette getLightPalette() {
        return lightPalette;
    }

    private MelsafenTokens() {
    }

    static {
        MelsafenTokens tokens = new MelsafenTokens();
        instance = tokens;
        lightPalette = MelsafenSecondaryPalette.instance;
        darkPalette = MelsafenPrimaryPalette.instance;
        // gridUnit is assigned in the static block, so it is not a compile-time constant, and
        // reading it initializes this class and both palettes.
        gridUnit = 8;
    }
}
