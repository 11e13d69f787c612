package theme;

/**
 * A palette of the design tokens: every getter gives one colour token as a packed Compose colour
 * (the value of a {@code androidx.compose.ui.graphics.Color}). The tokens carry no meaning of
 * their own here; a theme chooses one palette for light mode and one for dark mode (see
 * {@link ThemeTokens}).
 */
public interface ColorPalette {
    long getTokenIUpper();

    long getTokenGUpper();

    long getTokenDUpper();

    long getTokenUUpper();

    long getTokenC0();

    long getTokenP();

    long getTokenH();

    long getTokenRUpper();

    long getTokenX();

    long getTokenMUpper();

    long getTokenTUpper();

    long getTokenQ();

    long getTokenLUpper();

    long getTokenCUpper();

    long getTokenEUpper();

    long getTokenKUpper();

    long getTokenWUpper();

    long getTokenAUpper();

    long getTokenFUpper();

    long getTokenI();

    long getTokenF();

    long getTokenO();

    long getTokenSUpper();

    long getTokenN();

    long getTokenB();

    long getTokenW();

    long getTokenZ();

    long getTokenBUpper();

    long getTokenJUpper();

    long getTokenZUpper();

    long getTokenV();

    long getTokenD();

    long getTokenJ();

    long getTokenQUpper();

    long getTokenHUpper();

    long getTokenA0();

    long getTokenU();

    long getTokenOUpper();

    long getTokenNUpper();

    long getTokenB0();

    long getTokenXUpper();

    long getTokenPUpper();

    long getTokenR();

    long getTokenVUpper();

    long getTokenG();

    long getTokenT();

    long getTokenS();

    long getTokenC();

    long getTokenM();

    long getTokenK();

    long getTokenY();

    long getTokenL();

    long getTokenE();

    long getTokenYUpper();
}
