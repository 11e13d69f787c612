package app.theme;

import androidx.compose.ui.text.TextStyle;

/**
 * Defines a set of text styles used throughout a compose app theme.
 */
public interface TypographySet {
    /**
     * Styles are identified only by position, one through twelve; the interface gives each slot no
     * meaning.
     */
    TextStyle getTextStyleOne();

    TextStyle getTextStyleTwo();

    TextStyle getTextStyleThree();

    TextStyle getTextStyleFour();

    TextStyle getTextStyleFive();

    TextStyle getTextStyleSix();

    TextStyle getTextStyleSeven();

    TextStyle getTextStyleEight();

    TextStyle getTextStyleNine();

    TextStyle getTextStyleTen();

    TextStyle getTextStyleEleven();

    TextStyle getTextStyleTwelve();
}
