/*
 * Supplies a second ColorPalette with the same token names as MelsafenPrimaryPalette, through one
 * shared instance. Its static block creates the instance and then fills each static field from a
 * packed literal passed through Compose's ColorKt.Color, so the fields hold Compose Color values
 * and not the literals. Many literals here repeat one another or trade places with the primary
 * palette's, so an edit to one token should be checked against its repeats and its counterpart
 * there.
 */
package designtokens;

import androidx.compose.ui.graphics.ColorKt;
import theme.ColorPalette;

/**
 * This palette is the one MelsafenTokens returns as its light palette. Every getter returns a
 * field that is set once in the static block, so the values never change after class
 * initialization.
 */
public final class MelsafenSecondaryPalette implements ColorPalette {
    /**
     * Class initialization makes this visible to other code only after every token below is
     * assigned, even though it is set first.
     */
    public static final MelsafenSecondaryPalette instance;
    /**
     * Both palettes implement ColorPalette, so a new getter in that interface needs a field, an
     * override and a literal in each class.
     */
    private static final long tokenB;
    private static final long tokenC;
    private static final long tokenD;
    private static final long tokenE;
    private static final long tokenF;
    private static final long tokenG;
    private static final long tokenH;
    private static final long tokenI;
    private static final long tokenJ;
    private static final long tokenK;
    private static final long tokenL;
    private static final long tokenM;
    private static final long tokenN;
    private static final long tokenO;
    private static final long tokenP;
    private static final long tokenQ;
    private static final long tokenR;
    private static final long tokenS;
    private static final long tokenT;
    private static final long tokenU;
    private static final long tokenV;
    private static final long tokenW;
    private static final long tokenX;
    private static final long tokenY;
    private static final long tokenZ;
    private static final long tokenAUpper;
    private static final long tokenBUpper;
    private static final long tokenCUpper;
    private static final long tokenDUpper;
    private static final long tokenEUpper;
    private static final long tokenFUpper;
    private static final long tokenGUpper;
    private static final long tokenHUpper;
    private static final long tokenIUpper;
    private static final long tokenJUpper;
    private static final long tokenKUpper;
    private static final long tokenLUpper;
    private static final long tokenMUpper;
    private static final long tokenNUpper;
    private static final long tokenOUpper;
    private static final long tokenPUpper;
    private static final long tokenQUpper;
    private static final long tokenRUpper;
    private static final long tokenSUpper;
    private static final long tokenTUpper;
    private static final long tokenUUpper;
    private static final long tokenVUpper;
    private static final long tokenWUpper;
    private static final long tokenXUpper;
    private static final long tokenYUpper;
    private static final long tokenZUpper;
    private static final long tokenA0;
    private static final long tokenB0;
    private static final long tokenC0;
    private static final long tokenD0;

    @Override
    public long getTokenIUpper() {
        return tokenIUpper;
    }

    @Override
    public long getTokenGUpper() {
        return tokenGUpper;
    }

    @Override
    public long getTokenDUpper() {
        return tokenDUpper;
    }

    @Override
    public long getTokenUUpper() {
        return tokenUUpper;
    }

    /**
     * This returns the value built from Color(0), which is identical in both palettes.
     */
    @Override
    public long getTokenC0() {
        return tokenC0;
    }

    @Override
    public long getTokenP() {
        return tokenP;
    }

    @Override
    public long getTokenH() {
        return tokenH;
    }

    @Override
    public long getTokenRUpper() {
        return tokenRUpper;
    }

    @Override
    public long getTokenX() {
        return tokenX;
    }

    @Override
    public long getTokenMUpper() {
        return tokenMUpper;
    }

    @Override
    public long getTokenTUpper() {
        return tokenTUpper;
    }

    @Override
    public long getTokenQ() {
        return tokenQ;
    }

    @Override
    public long getTokenLUpper() {
        return tokenLUpper;
    }

    @Override
    public long getTokenCUpper() {
        return tokenCUpper;
    }

    @Override
    public long getTokenEUpper() {
        return tokenEUpper;
    }

    @Override
    public long getTokenKUpper() {
        return tokenKUpper;
    }

    @Override
    public long getTokenWUpper() {
        return tokenWUpper;
    }

    @Override
    public long getTokenAUpper() {
        return tokenAUpper;
    }

    @Override
    public long getTokenFUpper() {
        return tokenFUpper;
    }

    @Override
    public long getTokenI() {
        return tokenI;
    }

    @Override
    public long getTokenF() {
        return tokenF;
    }

    @Override
    public long getTokenO() {
        return tokenO;
    }

    @Override
    public long getTokenSUpper() {
        return tokenSUpper;
    }

    @Override
    public long getTokenN() {
        return tokenN;
    }

    @Override
    public long getTokenB() {
        return tokenB;
    }

    @Override
    public long getTokenW() {
        return tokenW;
    }

    @Override
    public long getTokenZ() {
        return tokenZ;
    }

    @Override
    public long getTokenBUpper() {
        return tokenBUpper;
    }

    @Override
    public long getTokenJUpper() {
        return tokenJUpper;
    }

    @Override
    public long getTokenZUpper() {
        return tokenZUpper;
    }

    @Override
    public long getTokenV() {
        return tokenV;
    }

    @Override
    public long getTokenD() {
        return tokenD;
    }

    @Override
    public long getTokenJ() {
        return tokenJ;
    }

    @Override
    public long getTokenQUpper() {
        return tokenQUpper;
    }

    @Override
    public long getTokenHUpper() {
        return tokenHUpper;
    }

    @Override
    public long getTokenA0() {
        return tokenA0;
    }

    @Override
    public long getTokenU() {
        return tokenU;
    }

    @Override
    public long getTokenOUpper() {
        return tokenOUpper;
    }

    @Override
    public long getTokenNUpper() {
        return tokenNUpper;
    }

    @Override
    public long getTokenB0() {
        return tokenB0;
    }

    @Override
    public long getTokenXUpper() {
        return tokenXUpper;
    }

    @Override
    public long getTokenPUpper() {
        return tokenPUpper;
    }

    @Override
    public long getTokenR() {
        return tokenR;
    }

    @Override
    public long getTokenVUpper() {
        return tokenVUpper;
    }

    @Override
    public long getTokenG() {
        return tokenG;
    }

    @Override
    public long getTokenT() {
        return tokenT;
    }

    @Override
    public long getTokenS() {
        return tokenS;
    }

    @Override
    public long getTokenC() {
        return tokenC;
    }

    @Override
    public long getTokenM() {
        return tokenM;
    }

    @Override
    public long getTokenK() {
        return tokenK;
    }

    @Override
    public long getTokenY() {
        return tokenY;
    }

    @Override
    public long getTokenL() {
        return tokenL;
    }

    @Override
    public long getTokenE() {
        return tokenE;
    }

    @Override
    public long getTokenYUpper() {
        return tokenYUpper;
    }

    /**
     * The constructor is private, so the object made in the static block is the only instance.
     */
    private MelsafenSecondaryPalette() {
    }

    static {
        // Creating the instance before the token fields is harmless, because the constructor reads
        // none of them.
        MelsafenSecondaryPalette palette = new MelsafenSecondaryPalette();
        instance = palette;
        // tokenB, tokenM and tokenW share this literal, which the primary palette uses for tokenH.
        tokenB = ColorKt.Color(4279835682L);
        // tokenC takes the literal that the primary palette gives tokenD.
        tokenC = ColorKt.Color(4285690497L);
        // tokenD, tokenE and tokenX share this literal, which is tokenC in the primary palette.
        tokenD = ColorKt.Color(4290690761L);
        tokenE = ColorKt.Color(4290690761L);
        tokenF = ColorKt.Color(4294572537L);
        // tokenI and tokenL repeat tokenG here, while in the primary palette tokenL has its own
        // literal.
        tokenG = ColorKt.Color(4292862181L);
        // tokenH, tokenQ, tokenV and tokenY share this literal, the one the primary palette uses
        // for tokenB.
        tokenH = ColorKt.Color(4294967295L);
        tokenI = ColorKt.Color(4292862181L);
        // tokenGUpper repeats this literal, the same pairing the primary palette keeps between
        // tokenJ and tokenGUpper.
        tokenJ = ColorKt.Color(4294962147L);
        // This literal has no L suffix, so it is an int and selects the Int overload of Color,
        // while the primary palette's tokenK goes through the Long overload.
        tokenK = ColorKt.Color(1711802378);
        tokenL = ColorKt.Color(4292862181L);
        tokenM = ColorKt.Color(4279835682L);
        // N, O, P, R, S, T, V, Z, AUpper to DUpper and B0 match MelsafenPrimaryPalette. A change
        // meant for both themes must be made in both files.
        tokenN = ColorKt.Color(4294960690L);
        tokenO = ColorKt.Color(4294957370L);
        tokenP = ColorKt.Color(4294952960L);
        tokenQ = ColorKt.Color(4294967295L);
        tokenR = ColorKt.Color(4287532703L);
        tokenS = ColorKt.Color(4278963827L);
        tokenT = ColorKt.Color(4294201681L);
        // tokenU does not repeat tokenH here, unlike in the primary palette, so it needs its own
        // edit.
        tokenU = ColorKt.Color(4278716426L);
        tokenV = ColorKt.Color(4294967295L);
        tokenW = ColorKt.Color(4279835682L);
        tokenX = ColorKt.Color(4290690761L);
        tokenY = ColorKt.Color(4294967295L);
        tokenZ = ColorKt.Color(4279734527L);
        tokenAUpper = ColorKt.Color(4293263500L);
        tokenBUpper = ColorKt.Color(4280204970L);
        tokenCUpper = ColorKt.Color(4284756680L);
        tokenDUpper = ColorKt.Color(4294957370L);
        // From tokenEUpper through tokenA0, every literal differs from its counterpart in the
        // primary palette.
        tokenEUpper = ColorKt.Color(4294966253L);
        tokenFUpper = ColorKt.Color(4294964700L);
        tokenGUpper = ColorKt.Color(4294962147L);
        tokenHUpper = ColorKt.Color(4294961906L);
        tokenIUpper = ColorKt.Color(4293846265L);
        tokenJUpper = ColorKt.Color(4293523444L);
        tokenKUpper = ColorKt.Color(4294961296L);
        tokenLUpper = ColorKt.Color(4294958464L);
        tokenMUpper = ColorKt.Color(4290176732L);
        tokenNUpper = ColorKt.Color(4288932024L);
        tokenOUpper = ColorKt.Color(4289447423L);
        tokenPUpper = ColorKt.Color(4288783592L);
        tokenQUpper = ColorKt.Color(4291276011L);
        tokenRUpper = ColorKt.Color(4294816208L);
        tokenSUpper = ColorKt.Color(4294948507L);
        // tokenTUpper and tokenUUpper have their own literals here, while the primary palette
        // reuses tokenEUpper and tokenFUpper for them.
        tokenTUpper = ColorKt.Color(4294959209L);
        tokenUUpper = ColorKt.Color(4294955602L);
        tokenVUpper = ColorKt.Color(4287617483L);
        tokenWUpper = ColorKt.Color(4286701729L);
        tokenXUpper = ColorKt.Color(4286482399L);
        tokenYUpper = ColorKt.Color(4289364960L);
        tokenZUpper = ColorKt.Color(4294478008L);
        tokenA0 = ColorKt.Color(4294938987L);
        tokenB0 = ColorKt.Color(4290942291L);
        // The 0 is an int, so this calls the Int overload of Color, as the primary palette does.
        long transparent = ColorKt.Color(0);
        tokenC0 = transparent;
        tokenD0 = ColorKt.Color(3875536895L);
    }
}
