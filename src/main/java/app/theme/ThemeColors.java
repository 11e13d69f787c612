package app.theme;

/**
 * The colours of one mode (light or dark) of an app theme, as a {@link ColorPalette} gives them.
 */
public interface ThemeColors {
}
