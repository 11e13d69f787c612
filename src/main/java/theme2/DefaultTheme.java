/*
 * Builds the default ButtonsTheme by passing two top-level colors and one nested ButtonColors to
 * ButtonThemeFactory, with the other slots given as 0L or null plus trailing int arguments. The
 * arguments are positional, so each value's meaning comes only from the order of the factory's
 * parameters.
 */
package theme2;

import androidx.compose.ui.graphics.ColorKt;

import app.ui.theme.ButtonThemeFactory;
import app.ui.theme.ButtonsTheme;

public abstract class DefaultTheme {

    public static final ButtonsTheme createDefaultColorScheme() {
        return ButtonThemeFactory.createButtonsTheme(
                ColorKt.Color(0xFFFFD93AL),
                ColorKt.Color(0xFF727281L),
                0L,
                0L,
                0L,
                0L,
                ButtonThemeFactory.createButtonColors(ColorKt.Color(0xFFFFE632L), ColorKt.Color(0xFFFFC800L), 0L, 0L, 0L, 28, null),
                null,
                null,
                null,
                null,
                null,
                0L,
                8124,
                null
        );
    }

}
