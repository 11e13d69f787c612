package app.theme;

/**
 * The `AppTheme` interface defines the configuration settings for a customizable app theme,
 * providing access to typography, color palette, and iconography settings. Implementations of this interface
 * should provide concrete definitions of these theme properties.
 */
public interface AppTheme {

    /**
     * Each getter returns one independent facet of the theme.
     */
    TypographySet getTypography();

    ColorPalette getColorPalette();

    IconSet getIcons();
}
