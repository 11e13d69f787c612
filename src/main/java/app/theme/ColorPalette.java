package app.theme;

/**
 * An interface that defines a color palette for different app themes.
 * This interface provides methods to access the light and dark color schemes for the app.
 */
public interface ColorPalette {
    /**
     * Light and dark schemes come from separate getters; callers choose which to apply.
     */
    ThemeColors getLightColors();
    ThemeColors getDarkColors();
}
