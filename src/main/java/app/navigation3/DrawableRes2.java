package app.navigation3;

/**
 * Int ids in Upper and Lower fields per letter and suffix; every field is a mutable static, so a
 * reassignment anywhere changes what later reads return.
 */
public abstract class DrawableRes2 {

    /**
     * Suffix 0 has both variants for every letter A to Z. Within each group values rise with the
     * letter, e.g. drawableUpperA0 2131231383 below drawableUpperB0 2131231385.
     */
    public static int drawableUpperA0 = 2131231383;
    public static int drawableLowerA0 = 2131231317;
    public static int drawableUpperB0 = 2131231385;
    public static int drawableLowerB0 = 2131231321;
    public static int drawableUpperC0 = 2131231394;
    public static int drawableLowerC0 = 2131231323;
    public static int drawableUpperD0 = 2131231395;
    public static int drawableLowerD0 = 2131231327;
    public static int drawableUpperE0 = 2131231396;
    public static int drawableLowerE0 = 2131231335;
    public static int drawableUpperF0 = 2131231398;
    public static int drawableLowerF0 = 2131231337;
    public static int drawableUpperG0 = 2131231399;
    public static int drawableLowerG0 = 2131231338;
    public static int drawableUpperH0 = 2131231400;
    public static int drawableLowerH0 = 2131231339;
    public static int drawableUpperI0 = 2131231409;
    public static int drawableLowerI0 = 2131231342;
    public static int drawableUpperJ0 = 2131231410;
    public static int drawableLowerJ0 = 2131231348;
    public static int drawableUpperK0 = 2131231411;
    public static int drawableLowerK0 = 2131231349;
    public static int drawableUpperL0 = 2131231412;
    public static int drawableLowerL0 = 2131231353;
    public static int drawableUpperM0 = 2131231414;
    public static int drawableLowerM0 = 2131231354;
    public static int drawableUpperN0 = 2131231416;
    public static int drawableLowerN0 = 2131231355;
    public static int drawableUpperO0 = 2131231417;
    public static int drawableLowerO0 = 2131231358;
    public static int drawableUpperP0 = 2131231418;
    public static int drawableLowerP0 = 2131231362;
    public static int drawableUpperQ0 = 2131231420;
    public static int drawableLowerQ0 = 2131231363;
    public static int drawableUpperR0 = 2131231421;
    public static int drawableLowerR0 = 2131231364;
    public static int drawableUpperS0 = 2131231423;
    public static int drawableLowerS0 = 2131231365;
    public static int drawableUpperT0 = 2131231425;
    public static int drawableLowerT0 = 2131231366;
    public static int drawableUpperU0 = 2131231428;
    public static int drawableLowerU0 = 2131231371;
    public static int drawableUpperV0 = 2131231435;
    public static int drawableLowerV0 = 2131231374;
    public static int drawableUpperW0 = 2131231436;
    public static int drawableLowerW0 = 2131231375;
    public static int drawableUpperX0 = 2131231437;
    public static int drawableLowerX0 = 2131231378;
    public static int drawableUpperY0 = 2131231438;
    public static int drawableLowerY0 = 2131231380;
    public static int drawableUpperZ0 = 2131231444;
    public static int drawableLowerZ0 = 2131231381;

    /**
     * Suffix 1 has Upper fields only for A to F; referring to drawableUpperG1 or later does not
     * compile.
     */
    public static int drawableUpperA1 = 2131231572;
    public static int drawableLowerA1 = 2131231445;
    public static int drawableUpperB1 = 2131231573;
    public static int drawableLowerB1 = 2131231447;
    public static int drawableUpperC1 = 2131231574;
    public static int drawableLowerC1 = 2131231449;
    public static int drawableUpperD1 = 2131231575;
    public static int drawableLowerD1 = 2131231450;
    public static int drawableUpperE1 = 2131231578;
    public static int drawableLowerE1 = 2131231452;
    public static int drawableUpperF1 = 2131231587;
    public static int drawableLowerF1 = 2131231459;
    /**
     * From G1 on only the Lower variant exists, still rising up to drawableLowerZ1 at 2131231571.
     */
    public static int drawableLowerG1 = 2131231460;
    public static int drawableLowerH1 = 2131231461;
    public static int drawableLowerI1 = 2131231462;
    public static int drawableLowerJ1 = 2131231464;
    public static int drawableLowerK1 = 2131231465;
    public static int drawableLowerL1 = 2131231468;
    public static int drawableLowerM1 = 2131231469;
    public static int drawableLowerN1 = 2131231470;
    public static int drawableLowerO1 = 2131231472;
    public static int drawableLowerP1 = 2131231477;
    public static int drawableLowerQ1 = 2131231478;
    public static int drawableLowerR1 = 2131231479;
    public static int drawableLowerS1 = 2131231480;
    public static int drawableLowerT1 = 2131231481;
    public static int drawableLowerU1 = 2131231485;
    public static int drawableLowerV1 = 2131231486;
    public static int drawableLowerW1 = 2131231487;
    public static int drawableLowerX1 = 2131231491;
    public static int drawableLowerY1 = 2131231569;
    public static int drawableLowerZ1 = 2131231571;

    /**
     * Unsuffixed Upper values, 2131231265 to 2131231314, sit above every unsuffixed Lower value
     * and below all suffixed ones.
     */
    public static int drawableUpperA = 2131231265;
    public static int drawableUpperB = 2131231266;
    public static int drawableUpperC = 2131231267;
    public static int drawableUpperD = 2131231268;
    public static int drawableUpperE = 2131231269;
    public static int drawableUpperF = 2131231276;
    public static int drawableUpperG = 2131231281;
    public static int drawableUpperH = 2131231282;
    public static int drawableUpperI = 2131231283;
    public static int drawableUpperJ = 2131231284;
    public static int drawableUpperK = 2131231285;
    public static int drawableUpperL = 2131231287;
    public static int drawableUpperM = 2131231288;
    public static int drawableUpperN = 2131231289;
    public static int drawableUpperO = 2131231290;
    public static int drawableUpperP = 2131231292;
    public static int drawableUpperQ = 2131231293;
    public static int drawableUpperR = 2131231294;
    public static int drawableUpperS = 2131231295;
    public static int drawableUpperT = 2131231296;
    public static int drawableUpperU = 2131231298;
    public static int drawableUpperV = 2131231299;
    public static int drawableUpperW = 2131231300;
    public static int drawableUpperX = 2131231302;
    public static int drawableUpperY = 2131231303;
    public static int drawableUpperZ = 2131231314;
    /**
     * Unsuffixed Lower values run 2131230853 to 2131231264, the lowest group; the six groups'
     * ranges never overlap, so no id repeats.
     */
    public static int drawableLowerA = 2131230853;
    public static int drawableLowerB = 2131230857;
    public static int drawableLowerC = 2131230858;
    public static int drawableLowerD = 2131230859;
    public static int drawableLowerE = 2131230860;
    public static int drawableLowerF = 2131230861;
    public static int drawableLowerG = 2131230862;
    public static int drawableLowerH = 2131230890;
    public static int drawableLowerI = 2131230899;
    public static int drawableLowerJ = 2131230900;
    public static int drawableLowerK = 2131230901;
    public static int drawableLowerL = 2131230903;
    public static int drawableLowerM = 2131230906;
    public static int drawableLowerN = 2131230907;
    public static int drawableLowerO = 2131230908;
    public static int drawableLowerP = 2131230910;
    public static int drawableLowerQ = 2131230920;
    public static int drawableLowerR = 2131230958;
    public static int drawableLowerS = 2131230974;
    public static int drawableLowerT = 2131231000;
    public static int drawableLowerU = 2131231067;
    public static int drawableLowerV = 2131231070;
    public static int drawableLowerW = 2131231103;
    public static int drawableLowerX = 2131231111;
    public static int drawableLowerY = 2131231263;
    public static int drawableLowerZ = 2131231264;
}
