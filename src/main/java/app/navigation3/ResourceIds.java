/*
 * Declares constants only: a block of numbered int fields whose names spell their own values in
 * hexadecimal, followed by a block of named final int fields that each copy one member of R.id,
 * R.string, R.color or R.drawable. There are no methods, so callers simply read a field such as
 * ResourceIds.title wherever an int id is needed. The class is abstract and has no instance
 * members, so it cannot be created with new and serves only as a holder of statics. The two blocks
 * differ in kind: the numbered fields are mutable literals, while the named fields are final and
 * take their values from R.
 */
package app.navigation3;

/**
 * Resource ids, each named after its hexadecimal value.
 */
public abstract class ResourceIds {
    /**
     * The value follows from the name: 0x7F0A0000 is 2131361792 and 0x1B is 27, so the literal is
     * 2131361792 + 27 = 2131361819. The field is public, static and not final, so it is not a
     * compile-time constant. Every read loads the current value, it cannot serve as a switch case
     * label, and an assignment from any class changes what all later readers get.
     */
    public static int ID_7F0A001B = 2131361819;

    /**
     * The same arithmetic with 0x87 = 135 gives 2131361792 + 135 = 2131361927. Along a row the
     * offsets jump (0x1B, 0x87, 0xD3, and so on) because the fields are laid out by position.
     * Going down the same position in each row the values ascend, and each position continues
     * where the one before it stopped: the first position ends at 0x0086 and this second position
     * begins at 0x0087.
     */
    public static int ID_7F0A0087 = 2131361927;

    /**
     * The third position starts at 0x00D3 even though the second ends at 0x00D0, because not every
     * offset has a field; 0xD3 = 211 gives 2131362003. Java ignores declaration order, so a new
     * field compiles anywhere in the class. Placing it by this scheme still keeps a value findable
     * by reading one position downward.
     */
    public static int ID_7F0A00D3 = 2131362003;

    public static int ID_7F0A0132 = 2131362098;

    public static int ID_7F0A0199 = 2131362201;

    /**
     * 0x211 = 529, so 2131361792 + 529 = 2131362321. The literals here stay below 2147483647, the
     * largest int. An id whose hex form began at 0x80 or higher would not fit as a positive
     * decimal int literal and would have to be written in hex or as a negative number.
     */
    public static int ID_7F0A0211 = 2131362321;

    public static int ID_7F0A02BD = 2131362493;

    public static int ID_7F0A0349 = 2131362633;

    public static int ID_7F0A03D5 = 2131362773;

    public static int ID_7F0A0460 = 2131362912;

    /**
     * 0x4F4 = 1268 gives 2131363060. This field opens the eleventh and last position, which begins
     * right after 0x04F3, the tenth position's final value declared at the very end of the
     * numbered block. So two fields one apart in value sit at opposite ends of the class.
     */
    public static int ID_7F0A04F4 = 2131363060;

    /**
     * 0x1C = 28 gives 2131361820, one more than the first field of the row above. While rows hold
     * eleven fields, consecutive offsets in the same position are declared eleven fields apart.
     */
    public static int ID_7F0A001C = 2131361820;

    public static int ID_7F0A0088 = 2131361928;

    public static int ID_7F0A00D8 = 2131362008;

    public static int ID_7F0A0133 = 2131362099;

    public static int ID_7F0A019B = 2131362203;

    public static int ID_7F0A0212 = 2131362322;

    public static int ID_7F0A02BE = 2131362494;

    public static int ID_7F0A0363 = 2131362659;

    public static int ID_7F0A03D6 = 2131362774;

    public static int ID_7F0A0462 = 2131362914;

    public static int ID_7F0A04F5 = 2131363061;

    /**
     * 0x1D = 29 gives 2131361821, the third step of the first position. The offsets 0x1B, 0x1C and
     * 0x1D sit one row apart, which makes it easy to check the layout by eye.
     */
    public static int ID_7F0A001D = 2131361821;

    public static int ID_7F0A0089 = 2131361929;

    public static int ID_7F0A00DB = 2131362011;

    public static int ID_7F0A0134 = 2131362100;

    public static int ID_7F0A019C = 2131362204;

    public static int ID_7F0A0213 = 2131362323;

    public static int ID_7F0A02BF = 2131362495;

    public static int ID_7F0A0364 = 2131362660;

    public static int ID_7F0A03D7 = 2131362775;

    public static int ID_7F0A0463 = 2131362915;

    public static int ID_7F0A04F7 = 2131363063;

    /**
     * 0x40 = 64 gives 2131361856. The step from 0x1D on the row above to 0x40 shows that values
     * between them have no field in this class, so mapping such a value back to a name here finds
     * nothing.
     */
    public static int ID_7F0A0040 = 2131361856;

    public static int ID_7F0A008A = 2131361930;

    public static int ID_7F0A00DC = 2131362012;

    public static int ID_7F0A0136 = 2131362102;

    public static int ID_7F0A01A4 = 2131362212;

    public static int ID_7F0A0214 = 2131362324;

    public static int ID_7F0A02C0 = 2131362496;

    public static int ID_7F0A0365 = 2131362661;

    public static int ID_7F0A03D9 = 2131362777;

    public static int ID_7F0A0464 = 2131362916;

    public static int ID_7F0A04F8 = 2131363064;

    public static int ID_7F0A0042 = 2131361858;

    public static int ID_7F0A008B = 2131361931;

    public static int ID_7F0A00DD = 2131362013;

    public static int ID_7F0A0137 = 2131362103;

    public static int ID_7F0A01AA = 2131362218;

    public static int ID_7F0A0216 = 2131362326;

    public static int ID_7F0A02C3 = 2131362499;

    public static int ID_7F0A0366 = 2131362662;

    public static int ID_7F0A03DB = 2131362779;

    public static int ID_7F0A046A = 2131362922;

    public static int ID_7F0A04F9 = 2131363065;

    public static int ID_7F0A0046 = 2131361862;

    public static int ID_7F0A008C = 2131361932;

    public static int ID_7F0A00DE = 2131362014;

    public static int ID_7F0A0138 = 2131362104;

    public static int ID_7F0A01AC = 2131362220;

    public static int ID_7F0A0217 = 2131362327;

    public static int ID_7F0A02C5 = 2131362501;

    /**
     * 0x371 = 881, so 2131361792 + 881 = 2131362673. The eighth position climbs 0x0363, 0x0364,
     * 0x0365, 0x0366 on the rows above, then jumps here to 0x0371.
     */
    public static int ID_7F0A0371 = 2131362673;

    public static int ID_7F0A03DC = 2131362780;

    public static int ID_7F0A0477 = 2131362935;

    public static int ID_7F0A04FA = 2131363066;

    public static int ID_7F0A0047 = 2131361863;

    public static int ID_7F0A008D = 2131361933;

    public static int ID_7F0A00DF = 2131362015;

    public static int ID_7F0A013B = 2131362107;

    public static int ID_7F0A01AD = 2131362221;

    public static int ID_7F0A021D = 2131362333;

    public static int ID_7F0A02C7 = 2131362503;

    public static int ID_7F0A0375 = 2131362677;

    public static int ID_7F0A03E0 = 2131362784;

    public static int ID_7F0A0478 = 2131362936;

    public static int ID_7F0A04FB = 2131363067;

    public static int ID_7F0A0048 = 2131361864;

    public static int ID_7F0A008E = 2131361934;

    public static int ID_7F0A00E1 = 2131362017;

    public static int ID_7F0A0144 = 2131362116;

    public static int ID_7F0A01AE = 2131362222;

    public static int ID_7F0A021F = 2131362335;

    public static int ID_7F0A02C9 = 2131362505;

    public static int ID_7F0A0376 = 2131362678;

    public static int ID_7F0A03E2 = 2131362786;

    public static int ID_7F0A0479 = 2131362937;

    public static int ID_7F0A04FD = 2131363069;

    public static int ID_7F0A0049 = 2131361865;

    public static int ID_7F0A008F = 2131361935;

    public static int ID_7F0A00E3 = 2131362019;

    public static int ID_7F0A0146 = 2131362118;

    public static int ID_7F0A01B0 = 2131362224;

    public static int ID_7F0A0220 = 2131362336;

    public static int ID_7F0A02CD = 2131362509;

    public static int ID_7F0A037A = 2131362682;

    public static int ID_7F0A03E5 = 2131362789;

    public static int ID_7F0A047A = 2131362938;

    public static int ID_7F0A04FE = 2131363070;

    public static int ID_7F0A004A = 2131361866;

    /**
     * 0x92 = 146 gives 2131361938. The second position steps here from 0x008F on the row above, so
     * 0x0090 and 0x0091 have no field.
     */
    public static int ID_7F0A0092 = 2131361938;

    public static int ID_7F0A00E4 = 2131362020;

    public static int ID_7F0A0147 = 2131362119;

    public static int ID_7F0A01B1 = 2131362225;

    public static int ID_7F0A0223 = 2131362339;

    public static int ID_7F0A02CE = 2131362510;

    public static int ID_7F0A037B = 2131362683;

    public static int ID_7F0A03E8 = 2131362792;

    public static int ID_7F0A0483 = 2131362947;

    public static int ID_7F0A04FF = 2131363071;

    public static int ID_7F0A004B = 2131361867;

    public static int ID_7F0A0093 = 2131361939;

    public static int ID_7F0A00ED = 2131362029;

    public static int ID_7F0A0148 = 2131362120;

    public static int ID_7F0A01B2 = 2131362226;

    public static int ID_7F0A0224 = 2131362340;

    public static int ID_7F0A02CF = 2131362511;

    public static int ID_7F0A037C = 2131362684;

    public static int ID_7F0A03EA = 2131362794;

    public static int ID_7F0A0484 = 2131362948;

    public static int ID_7F0A0500 = 2131363072;

    public static int ID_7F0A004C = 2131361868;

    public static int ID_7F0A0094 = 2131361940;

    public static int ID_7F0A00EE = 2131362030;

    public static int ID_7F0A014C = 2131362124;

    public static int ID_7F0A01BA = 2131362234;

    public static int ID_7F0A0226 = 2131362342;

    public static int ID_7F0A02D0 = 2131362512;

    public static int ID_7F0A037F = 2131362687;

    public static int ID_7F0A03EB = 2131362795;

    public static int ID_7F0A0486 = 2131362950;

    public static int ID_7F0A0501 = 2131363073;

    public static int ID_7F0A0054 = 2131361876;

    public static int ID_7F0A0096 = 2131361942;

    public static int ID_7F0A00EF = 2131362031;

    public static int ID_7F0A014E = 2131362126;

    public static int ID_7F0A01BB = 2131362235;

    /**
     * 0x25C = 604 gives 2131362396. The sixth position jumps here from 0x0226 on the row above.
     */
    public static int ID_7F0A025C = 2131362396;

    public static int ID_7F0A02D1 = 2131362513;

    public static int ID_7F0A0380 = 2131362688;

    public static int ID_7F0A03ED = 2131362797;

    public static int ID_7F0A0487 = 2131362951;

    public static int ID_7F0A0502 = 2131363074;

    public static int ID_7F0A0055 = 2131361877;

    public static int ID_7F0A0097 = 2131361943;

    public static int ID_7F0A00F0 = 2131362032;

    /**
     * 0x14F = 335 gives 2131362127, one more than 0x014E in the same position on the row above.
     */
    public static int ID_7F0A014F = 2131362127;

    public static int ID_7F0A01BE = 2131362238;

    public static int ID_7F0A025D = 2131362397;

    public static int ID_7F0A02D2 = 2131362514;

    public static int ID_7F0A0381 = 2131362689;

    public static int ID_7F0A03EE = 2131362798;

    public static int ID_7F0A0489 = 2131362953;

    public static int ID_7F0A0503 = 2131363075;

    public static int ID_7F0A0056 = 2131361878;

    public static int ID_7F0A0098 = 2131361944;

    public static int ID_7F0A00F1 = 2131362033;

    public static int ID_7F0A0152 = 2131362130;

    public static int ID_7F0A01BF = 2131362239;

    public static int ID_7F0A025E = 2131362398;

    public static int ID_7F0A02D3 = 2131362515;

    public static int ID_7F0A0382 = 2131362690;

    public static int ID_7F0A03F0 = 2131362800;

    public static int ID_7F0A048B = 2131362955;

    public static int ID_7F0A0504 = 2131363076;

    public static int ID_7F0A0057 = 2131361879;

    public static int ID_7F0A0099 = 2131361945;

    public static int ID_7F0A00F2 = 2131362034;

    public static int ID_7F0A0156 = 2131362134;

    public static int ID_7F0A01C0 = 2131362240;

    public static int ID_7F0A0263 = 2131362403;

    public static int ID_7F0A02D5 = 2131362517;

    public static int ID_7F0A0384 = 2131362692;

    public static int ID_7F0A03F2 = 2131362802;

    public static int ID_7F0A048D = 2131362957;

    public static int ID_7F0A0505 = 2131363077;

    public static int ID_7F0A0058 = 2131361880;

    public static int ID_7F0A009A = 2131361946;

    public static int ID_7F0A00F3 = 2131362035;

    public static int ID_7F0A0157 = 2131362135;

    public static int ID_7F0A01C1 = 2131362241;

    public static int ID_7F0A0264 = 2131362404;

    public static int ID_7F0A02D6 = 2131362518;

    public static int ID_7F0A0386 = 2131362694;

    public static int ID_7F0A03F3 = 2131362803;

    public static int ID_7F0A049D = 2131362973;

    public static int ID_7F0A0508 = 2131363080;

    public static int ID_7F0A0059 = 2131361881;

    public static int ID_7F0A009B = 2131361947;

    public static int ID_7F0A00F4 = 2131362036;

    public static int ID_7F0A0158 = 2131362136;

    public static int ID_7F0A01C2 = 2131362242;

    public static int ID_7F0A0265 = 2131362405;

    public static int ID_7F0A02DA = 2131362522;

    public static int ID_7F0A0387 = 2131362695;

    public static int ID_7F0A03F6 = 2131362806;

    public static int ID_7F0A04A1 = 2131362977;

    /**
     * 0x512 = 1298 gives 2131363090. The previous row's eleventh position holds 0x0508, so offsets
     * 0x0509 through 0x0511 have no field.
     */
    public static int ID_7F0A0512 = 2131363090;

    public static int ID_7F0A005B = 2131361883;

    public static int ID_7F0A009E = 2131361950;

    public static int ID_7F0A00F5 = 2131362037;

    public static int ID_7F0A0159 = 2131362137;

    public static int ID_7F0A01C3 = 2131362243;

    public static int ID_7F0A0271 = 2131362417;

    public static int ID_7F0A02DC = 2131362524;

    public static int ID_7F0A0388 = 2131362696;

    public static int ID_7F0A03F8 = 2131362808;

    public static int ID_7F0A04A2 = 2131362978;

    public static int ID_7F0A0514 = 2131363092;

    public static int ID_7F0A005D = 2131361885;

    public static int ID_7F0A009F = 2131361951;

    public static int ID_7F0A00F6 = 2131362038;

    public static int ID_7F0A015A = 2131362138;

    public static int ID_7F0A01C4 = 2131362244;

    public static int ID_7F0A0273 = 2131362419;

    public static int ID_7F0A02DD = 2131362525;

    public static int ID_7F0A038A = 2131362698;

    public static int ID_7F0A03FB = 2131362811;

    public static int ID_7F0A04A3 = 2131362979;

    public static int ID_7F0A0517 = 2131363095;

    public static int ID_7F0A005E = 2131361886;

    public static int ID_7F0A00A0 = 2131361952;

    public static int ID_7F0A00F7 = 2131362039;

    public static int ID_7F0A0162 = 2131362146;

    public static int ID_7F0A01C5 = 2131362245;

    public static int ID_7F0A0279 = 2131362425;

    public static int ID_7F0A02DF = 2131362527;

    public static int ID_7F0A038D = 2131362701;

    public static int ID_7F0A03FC = 2131362812;

    /**
     * 0x4A4 = 1188 gives 2131362980, following 0x04A3 directly above in the tenth position.
     */
    public static int ID_7F0A04A4 = 2131362980;

    public static int ID_7F0A0519 = 2131363097;

    public static int ID_7F0A005F = 2131361887;

    public static int ID_7F0A00A1 = 2131361953;

    public static int ID_7F0A00F8 = 2131362040;

    public static int ID_7F0A0163 = 2131362147;

    public static int ID_7F0A01C6 = 2131362246;

    public static int ID_7F0A027E = 2131362430;

    public static int ID_7F0A02E1 = 2131362529;

    public static int ID_7F0A038E = 2131362702;

    public static int ID_7F0A0401 = 2131362817;

    public static int ID_7F0A04A8 = 2131362984;

    public static int ID_7F0A051A = 2131363098;

    public static int ID_7F0A0060 = 2131361888;

    public static int ID_7F0A00A2 = 2131361954;

    public static int ID_7F0A00FD = 2131362045;

    public static int ID_7F0A0164 = 2131362148;

    public static int ID_7F0A01C7 = 2131362247;

    public static int ID_7F0A0280 = 2131362432;

    public static int ID_7F0A02E3 = 2131362531;

    public static int ID_7F0A038F = 2131362703;

    public static int ID_7F0A0402 = 2131362818;

    public static int ID_7F0A04AB = 2131362987;

    public static int ID_7F0A0523 = 2131363107;

    public static int ID_7F0A0061 = 2131361889;

    public static int ID_7F0A00A3 = 2131361955;

    public static int ID_7F0A00FE = 2131362046;

    public static int ID_7F0A0165 = 2131362149;

    public static int ID_7F0A01C8 = 2131362248;

    public static int ID_7F0A0281 = 2131362433;

    public static int ID_7F0A02E4 = 2131362532;

    public static int ID_7F0A0390 = 2131362704;

    public static int ID_7F0A0405 = 2131362821;

    public static int ID_7F0A04AD = 2131362989;

    public static int ID_7F0A0524 = 2131363108;

    public static int ID_7F0A0062 = 2131361890;

    public static int ID_7F0A00A4 = 2131361956;

    /**
     * 0x105 = 261 gives 2131362053. In the third position this comes after 0x00FE one row up,
     * where offsets cross from 0xFF into three hex digits.
     */
    public static int ID_7F0A0105 = 2131362053;

    public static int ID_7F0A0166 = 2131362150;

    public static int ID_7F0A01C9 = 2131362249;

    public static int ID_7F0A0282 = 2131362434;

    public static int ID_7F0A02E9 = 2131362537;

    public static int ID_7F0A0391 = 2131362705;

    public static int ID_7F0A0406 = 2131362822;

    public static int ID_7F0A04AE = 2131362990;

    public static int ID_7F0A0525 = 2131363109;

    public static int ID_7F0A0063 = 2131361891;

    public static int ID_7F0A00A6 = 2131361958;

    public static int ID_7F0A0107 = 2131362055;

    public static int ID_7F0A0168 = 2131362152;

    public static int ID_7F0A01D0 = 2131362256;

    public static int ID_7F0A0283 = 2131362435;

    public static int ID_7F0A02EA = 2131362538;

    public static int ID_7F0A0394 = 2131362708;

    public static int ID_7F0A0407 = 2131362823;

    public static int ID_7F0A04B1 = 2131362993;

    public static int ID_7F0A0526 = 2131363110;

    public static int ID_7F0A0064 = 2131361892;

    public static int ID_7F0A00A7 = 2131361959;

    public static int ID_7F0A0108 = 2131362056;

    public static int ID_7F0A0169 = 2131362153;

    public static int ID_7F0A01D2 = 2131362258;

    public static int ID_7F0A0284 = 2131362436;

    public static int ID_7F0A02F1 = 2131362545;

    public static int ID_7F0A0398 = 2131362712;

    public static int ID_7F0A0409 = 2131362825;

    public static int ID_7F0A04B2 = 2131362994;

    /**
     * 0x527 = 1319 gives 2131363111. The eleventh position runs 0x0523 to 0x0527 without a gap
     * over these rows.
     */
    public static int ID_7F0A0527 = 2131363111;

    public static int ID_7F0A0065 = 2131361893;

    public static int ID_7F0A00AA = 2131361962;

    public static int ID_7F0A0109 = 2131362057;

    public static int ID_7F0A016A = 2131362154;

    public static int ID_7F0A01D3 = 2131362259;

    public static int ID_7F0A0285 = 2131362437;

    public static int ID_7F0A02F2 = 2131362546;

    public static int ID_7F0A0399 = 2131362713;

    public static int ID_7F0A040A = 2131362826;

    public static int ID_7F0A04B3 = 2131362995;

    public static int ID_7F0A0528 = 2131363112;

    public static int ID_7F0A0066 = 2131361894;

    public static int ID_7F0A00AE = 2131361966;

    public static int ID_7F0A010A = 2131362058;

    public static int ID_7F0A016B = 2131362155;

    public static int ID_7F0A01D4 = 2131362260;

    public static int ID_7F0A0286 = 2131362438;

    public static int ID_7F0A02F5 = 2131362549;

    public static int ID_7F0A039A = 2131362714;

    public static int ID_7F0A040E = 2131362830;

    public static int ID_7F0A04B4 = 2131362996;

    public static int ID_7F0A0529 = 2131363113;

    public static int ID_7F0A0067 = 2131361895;

    public static int ID_7F0A00AF = 2131361967;

    public static int ID_7F0A0113 = 2131362067;

    public static int ID_7F0A016D = 2131362157;

    public static int ID_7F0A01D7 = 2131362263;

    public static int ID_7F0A0288 = 2131362440;

    /**
     * 0x302 = 770 gives 2131362562. The seventh position jumps here from 0x02F5 on the row above.
     */
    public static int ID_7F0A0302 = 2131362562;

    public static int ID_7F0A039B = 2131362715;

    public static int ID_7F0A040F = 2131362831;

    public static int ID_7F0A04B5 = 2131362997;

    public static int ID_7F0A052A = 2131363114;

    public static int ID_7F0A006A = 2131361898;

    public static int ID_7F0A00B0 = 2131361968;

    public static int ID_7F0A0114 = 2131362068;

    public static int ID_7F0A016E = 2131362158;

    public static int ID_7F0A01D8 = 2131362264;

    public static int ID_7F0A0289 = 2131362441;

    public static int ID_7F0A0304 = 2131362564;

    public static int ID_7F0A03A3 = 2131362723;

    public static int ID_7F0A0410 = 2131362832;

    public static int ID_7F0A04B8 = 2131363000;

    public static int ID_7F0A052B = 2131363115;

    public static int ID_7F0A006C = 2131361900;

    public static int ID_7F0A00B2 = 2131361970;

    public static int ID_7F0A0115 = 2131362069;

    public static int ID_7F0A016F = 2131362159;

    public static int ID_7F0A01D9 = 2131362265;

    public static int ID_7F0A028E = 2131362446;

    public static int ID_7F0A0305 = 2131362565;

    public static int ID_7F0A03A5 = 2131362725;

    public static int ID_7F0A0412 = 2131362834;

    public static int ID_7F0A04BB = 2131363003;

    public static int ID_7F0A052C = 2131363116;

    public static int ID_7F0A006D = 2131361901;

    public static int ID_7F0A00B3 = 2131361971;

    public static int ID_7F0A0116 = 2131362070;

    public static int ID_7F0A0170 = 2131362160;

    /**
     * 0x1E1 = 481 gives 2131362273. The fifth position jumps here from 0x01D9 one row up.
     */
    public static int ID_7F0A01E1 = 2131362273;

    public static int ID_7F0A0290 = 2131362448;

    public static int ID_7F0A0307 = 2131362567;

    public static int ID_7F0A03A6 = 2131362726;

    public static int ID_7F0A0413 = 2131362835;

    public static int ID_7F0A04BC = 2131363004;

    public static int ID_7F0A0530 = 2131363120;

    public static int ID_7F0A006E = 2131361902;

    public static int ID_7F0A00B4 = 2131361972;

    public static int ID_7F0A0117 = 2131362071;

    public static int ID_7F0A0171 = 2131362161;

    public static int ID_7F0A01E3 = 2131362275;

    public static int ID_7F0A0293 = 2131362451;

    public static int ID_7F0A0309 = 2131362569;

    public static int ID_7F0A03A7 = 2131362727;

    public static int ID_7F0A0414 = 2131362836;

    public static int ID_7F0A04BD = 2131363005;

    public static int ID_7F0A0539 = 2131363129;

    public static int ID_7F0A006F = 2131361903;

    public static int ID_7F0A00B5 = 2131361973;

    public static int ID_7F0A0118 = 2131362072;

    public static int ID_7F0A0172 = 2131362162;

    public static int ID_7F0A01E4 = 2131362276;

    public static int ID_7F0A0295 = 2131362453;

    public static int ID_7F0A0310 = 2131362576;

    public static int ID_7F0A03A8 = 2131362728;

    public static int ID_7F0A0416 = 2131362838;

    public static int ID_7F0A04BE = 2131363006;

    public static int ID_7F0A053A = 2131363130;

    public static int ID_7F0A0070 = 2131361904;

    public static int ID_7F0A00B6 = 2131361974;

    public static int ID_7F0A0119 = 2131362073;

    public static int ID_7F0A0173 = 2131362163;

    public static int ID_7F0A01E6 = 2131362278;

    public static int ID_7F0A029C = 2131362460;

    public static int ID_7F0A0311 = 2131362577;

    public static int ID_7F0A03A9 = 2131362729;

    public static int ID_7F0A0417 = 2131362839;

    public static int ID_7F0A04C4 = 2131363012;

    public static int ID_7F0A053B = 2131363131;

    public static int ID_7F0A0071 = 2131361905;

    public static int ID_7F0A00B8 = 2131361976;

    public static int ID_7F0A011B = 2131362075;

    public static int ID_7F0A0174 = 2131362164;

    public static int ID_7F0A01E7 = 2131362279;

    public static int ID_7F0A029D = 2131362461;

    public static int ID_7F0A0312 = 2131362578;

    public static int ID_7F0A03AA = 2131362730;

    public static int ID_7F0A0419 = 2131362841;

    /**
     * 0x4D2 = 1234 gives 2131363026, the same arithmetic as every numbered field: 2131361792 plus
     * the last four hex digits of the name.
     */
    public static int ID_7F0A04D2 = 2131363026;

    public static int ID_7F0A053C = 2131363132;

    public static int ID_7F0A0072 = 2131361906;

    public static int ID_7F0A00B9 = 2131361977;

    public static int ID_7F0A011C = 2131362076;

    public static int ID_7F0A0175 = 2131362165;

    public static int ID_7F0A01E8 = 2131362280;

    public static int ID_7F0A029E = 2131362462;

    public static int ID_7F0A0314 = 2131362580;

    public static int ID_7F0A03AD = 2131362733;

    public static int ID_7F0A0420 = 2131362848;

    public static int ID_7F0A04D4 = 2131363028;

    public static int ID_7F0A053E = 2131363134;

    public static int ID_7F0A0073 = 2131361907;

    public static int ID_7F0A00BB = 2131361979;

    public static int ID_7F0A011E = 2131362078;

    public static int ID_7F0A0176 = 2131362166;

    public static int ID_7F0A01E9 = 2131362281;

    public static int ID_7F0A02A5 = 2131362469;

    public static int ID_7F0A0315 = 2131362581;

    public static int ID_7F0A03B0 = 2131362736;

    public static int ID_7F0A0421 = 2131362849;

    public static int ID_7F0A04D5 = 2131363029;

    public static int ID_7F0A053F = 2131363135;

    public static int ID_7F0A0074 = 2131361908;

    public static int ID_7F0A00BE = 2131361982;

    public static int ID_7F0A0120 = 2131362080;

    public static int ID_7F0A0177 = 2131362167;

    public static int ID_7F0A01EA = 2131362282;

    public static int ID_7F0A02A6 = 2131362470;

    public static int ID_7F0A0317 = 2131362583;

    public static int ID_7F0A03B3 = 2131362739;

    public static int ID_7F0A0423 = 2131362851;

    public static int ID_7F0A04D6 = 2131363030;

    public static int ID_7F0A0540 = 2131363136;

    public static int ID_7F0A0075 = 2131361909;

    public static int ID_7F0A00BF = 2131361983;

    public static int ID_7F0A0121 = 2131362081;

    public static int ID_7F0A0178 = 2131362168;

    public static int ID_7F0A01EB = 2131362283;

    public static int ID_7F0A02A8 = 2131362472;

    public static int ID_7F0A0318 = 2131362584;

    public static int ID_7F0A03B4 = 2131362740;

    public static int ID_7F0A0424 = 2131362852;

    public static int ID_7F0A04DD = 2131363037;

    public static int ID_7F0A0541 = 2131363137;

    public static int ID_7F0A0076 = 2131361910;

    public static int ID_7F0A00C0 = 2131361984;

    public static int ID_7F0A0122 = 2131362082;

    public static int ID_7F0A017B = 2131362171;

    public static int ID_7F0A01EC = 2131362284;

    public static int ID_7F0A02A9 = 2131362473;

    public static int ID_7F0A0319 = 2131362585;

    /**
     * 0x3C3 = 963 gives 2131362755, a jump of fifteen from 0x03B4 one row up in the eighth
     * position.
     */
    public static int ID_7F0A03C3 = 2131362755;

    public static int ID_7F0A0425 = 2131362853;

    public static int ID_7F0A04DE = 2131363038;

    public static int ID_7F0A0542 = 2131363138;

    public static int ID_7F0A0078 = 2131361912;

    public static int ID_7F0A00C1 = 2131361985;

    public static int ID_7F0A0124 = 2131362084;

    public static int ID_7F0A017D = 2131362173;

    public static int ID_7F0A01ED = 2131362285;

    public static int ID_7F0A02AA = 2131362474;

    public static int ID_7F0A031A = 2131362586;

    public static int ID_7F0A03C6 = 2131362758;

    public static int ID_7F0A0426 = 2131362854;

    public static int ID_7F0A04DF = 2131363039;

    public static int ID_7F0A0545 = 2131363141;

    public static int ID_7F0A0079 = 2131361913;

    public static int ID_7F0A00C4 = 2131361988;

    public static int ID_7F0A0126 = 2131362086;

    public static int ID_7F0A0181 = 2131362177;

    public static int ID_7F0A01EE = 2131362286;

    public static int ID_7F0A02AB = 2131362475;

    public static int ID_7F0A031B = 2131362587;

    public static int ID_7F0A03C8 = 2131362760;

    public static int ID_7F0A0427 = 2131362855;

    public static int ID_7F0A04E0 = 2131363040;

    public static int ID_7F0A0546 = 2131363142;

    public static int ID_7F0A007A = 2131361914;

    public static int ID_7F0A00C5 = 2131361989;

    public static int ID_7F0A0127 = 2131362087;

    public static int ID_7F0A0189 = 2131362185;

    public static int ID_7F0A01EF = 2131362287;

    public static int ID_7F0A02AC = 2131362476;

    public static int ID_7F0A031C = 2131362588;

    public static int ID_7F0A03C9 = 2131362761;

    public static int ID_7F0A042C = 2131362860;

    public static int ID_7F0A04E1 = 2131363041;

    public static int ID_7F0A0548 = 2131363144;

    public static int ID_7F0A007B = 2131361915;

    public static int ID_7F0A00C6 = 2131361990;

    public static int ID_7F0A0128 = 2131362088;

    public static int ID_7F0A018A = 2131362186;

    public static int ID_7F0A01F0 = 2131362288;

    public static int ID_7F0A02AD = 2131362477;

    public static int ID_7F0A031E = 2131362590;

    public static int ID_7F0A03CA = 2131362762;

    public static int ID_7F0A042F = 2131362863;

    public static int ID_7F0A04E2 = 2131363042;

    /**
     * 0x557 = 1367 gives 2131363159. This row is the last one with eleven fields: the eleventh
     * position ends here, and each later row holds ten.
     */
    public static int ID_7F0A0557 = 2131363159;

    /**
     * From this row on each row holds ten fields, so the step between rows within a position is
     * now ten declarations instead of eleven.
     */
    public static int ID_7F0A007C = 2131361916;

    public static int ID_7F0A00C8 = 2131361992;

    public static int ID_7F0A0129 = 2131362089;

    public static int ID_7F0A018E = 2131362190;

    public static int ID_7F0A01F1 = 2131362289;

    public static int ID_7F0A02B2 = 2131362482;

    public static int ID_7F0A031F = 2131362591;

    public static int ID_7F0A03CD = 2131362765;

    public static int ID_7F0A0432 = 2131362866;

    public static int ID_7F0A04E3 = 2131363043;

    /**
     * 0x7F = 127 gives 2131361919. The first position skips 0x007D and 0x007E after 0x007C on the
     * row above.
     */
    public static int ID_7F0A007F = 2131361919;

    public static int ID_7F0A00C9 = 2131361993;

    public static int ID_7F0A012C = 2131362092;

    public static int ID_7F0A018F = 2131362191;

    public static int ID_7F0A01FA = 2131362298;

    public static int ID_7F0A02B5 = 2131362485;

    public static int ID_7F0A033B = 2131362619;

    public static int ID_7F0A03CF = 2131362767;

    public static int ID_7F0A0437 = 2131362871;

    public static int ID_7F0A04E6 = 2131363046;

    public static int ID_7F0A0083 = 2131361923;

    public static int ID_7F0A00CA = 2131361994;

    public static int ID_7F0A012D = 2131362093;

    public static int ID_7F0A0190 = 2131362192;

    public static int ID_7F0A01FC = 2131362300;

    public static int ID_7F0A02B8 = 2131362488;

    public static int ID_7F0A033C = 2131362620;

    public static int ID_7F0A03D0 = 2131362768;

    public static int ID_7F0A043D = 2131362877;

    public static int ID_7F0A04F0 = 2131363056;

    public static int ID_7F0A0084 = 2131361924;

    public static int ID_7F0A00CB = 2131361995;

    public static int ID_7F0A012E = 2131362094;

    public static int ID_7F0A0192 = 2131362194;

    public static int ID_7F0A01FD = 2131362301;

    public static int ID_7F0A02B9 = 2131362489;

    public static int ID_7F0A033F = 2131362623;

    public static int ID_7F0A03D1 = 2131362769;

    public static int ID_7F0A0459 = 2131362905;

    public static int ID_7F0A04F1 = 2131363057;

    /**
     * 0x85 = 133 gives 2131361925. Near its end the first position runs 0x0083, 0x0084, 0x0085,
     * 0x0086 on consecutive rows.
     */
    public static int ID_7F0A0085 = 2131361925;

    public static int ID_7F0A00CC = 2131361996;

    public static int ID_7F0A012F = 2131362095;

    public static int ID_7F0A0196 = 2131362198;

    public static int ID_7F0A020C = 2131362316;

    public static int ID_7F0A02BA = 2131362490;

    public static int ID_7F0A0340 = 2131362624;

    public static int ID_7F0A03D2 = 2131362770;

    public static int ID_7F0A045B = 2131362907;

    public static int ID_7F0A04F2 = 2131363058;

    /**
     * 0x86 = 134 gives 2131361926, the last value in the first position. The next value up,
     * 0x0087, sits at the top of the second position.
     */
    public static int ID_7F0A0086 = 2131361926;

    public static int ID_7F0A00D0 = 2131362000;

    public static int ID_7F0A0130 = 2131362096;

    public static int ID_7F0A0197 = 2131362199;

    public static int ID_7F0A0210 = 2131362320;

    public static int ID_7F0A02BC = 2131362492;

    public static int ID_7F0A0342 = 2131362626;

    public static int ID_7F0A03D3 = 2131362771;

    public static int ID_7F0A045F = 2131362911;

    /**
     * 0x4F3 = 1267 gives 2131363059. This is the last numbered field and closes the tenth
     * position; the value one higher is the eleventh position's first field near the top of the
     * class.
     */
    public static int ID_7F0A04F3 = 2131363059;

    /**
     * Each field in this block is final and is set from the R member written on its right, so its
     * value changes only when that member does, and assigning to it elsewhere is a compile error.
     * Fields are sorted by field name whatever nested class of R they read, with two exceptions
     * noted where they occur. Most names match their R member exactly, so a search by either name
     * finds both.
     */
    public static final int actionAddMember = R.id.actionAddMember;
    public static final int actionAddPlace = R.id.actionAddPlace;
    public static final int actionButton = R.id.actionButton;
    public static final int actionCallDialog = R.id.actionCallDialog;
    public static final int actionCancel = R.id.actionCancel;
    public static final int actionCard = R.id.actionCard;
    public static final int actionConfirm = R.id.actionConfirm;
    public static final int actionConfirmDialog = R.id.actionConfirmDialog;
    public static final int actionConfirmGoOutFromFamily = R.id.actionConfirmGoOutFromFamily;
    public static final int actionConnectFamilySuccessful = R.id.actionConnectFamilySuccessful;
    public static final int actionConnectToFamily = R.id.actionConnectToFamily;
    public static final int actionDone = R.id.actionDone;
    public static final int actionFamily = R.id.actionFamily;
    public static final int actionFullScreenMap = R.id.actionFullScreenMap;
    public static final int actionGeo = R.id.actionGeo;
    public static final int actionHelpEntry = R.id.actionHelpEntry;
    public static final int actionIcon = R.id.actionIcon;
    public static final int actionImage = R.id.actionImage;
    public static final int actionIncomingSos = R.id.actionIncomingSos;
    public static final int actionInviter = R.id.actionInviter;
    public static final int actionLimits = R.id.actionLimits;
    public static final int actionLock = R.id.actionLock;
    public static final int actionMobileId = R.id.actionMobileId;
    public static final int actionNext = R.id.actionNext;
    public static final int actionNotifications = R.id.actionNotifications;
    public static final int actionOnly = R.id.actionOnly;
    public static final int actionOnlyAlternate = R.id.actionOnlyAlternate;
    public static final int actionOpenFullScreenRouteMap = R.id.actionOpenFullScreenRouteMap;
    public static final int actionOpenSmsCodeScreen = R.id.actionOpenSmsCodeScreen;
    public static final int actionOpenTimePeriodSelector = R.id.actionOpenTimePeriodSelector;
    public static final int actionPayments = R.id.actionPayments;
    public static final int actionPlaces = R.id.actionPlaces;
    public static final int actionPrimary = R.id.actionPrimary;
    public static final int actionReports = R.id.actionReports;
    public static final int actionRow = R.id.actionRow;
    public static final int actionSchedule = R.id.actionSchedule;
    public static final int actionSecondary = R.id.actionSecondary;
    public static final int actionSupport = R.id.actionSupport;
    public static final int actionText = R.id.actionText;
    public static final int actionTitle = R.id.actionTitle;
    public static final int actionToBack = R.id.actionToBack;
    public static final int actionToDone = R.id.actionToDone;
    public static final int actionToHelpScreen = R.id.actionToHelpScreen;
    public static final int actionToProfileEdit = R.id.actionToProfileEdit;
    public static final int actionToProfileSettings = R.id.actionToProfileSettings;
    public static final int actionToRegistrationNext = R.id.actionToRegistrationNext;
    public static final int actionToRetry = R.id.actionToRetry;
    public static final int actionToStart = R.id.actionToStart;
    public static final int actionToSupportScreen = R.id.actionToSupportScreen;
    public static final int actionToWelcomeNext = R.id.actionToWelcomeNext;
    public static final int actionWarningDetails = R.id.actionWarningDetails;
    public static final int actionWebViewDialog = R.id.actionWebViewDialog;
    /**
     * This name keeps the underscore spelling of its R member. Because an underscore sorts after
     * capital letters, it follows actionWebViewDialog rather than any actionX name whose next
     * character is a capital.
     */
    public static final int action_global_closeAction = R.id.action_global_closeAction;
    /**
     * The field name is copied verbatim from its R member, however long, so a text search for the
     * member name also lands here.
     */
    public static final int action_tabConnectToFamilyFragment_to_familyConnectedResultFragment = R.id.action_tabConnectToFamilyFragment_to_familyConnectedResultFragment;
    public static final int adminFirstAction = R.id.adminFirstAction;
    public static final int alternateAction = R.id.alternateAction;
    public static final int amountText = R.id.amountText;
    public static final int appUsageRequest = R.id.appUsageRequest;
    public static final int attemptsCounter = R.id.attemptsCounter;
    public static final int avatarImage = R.id.avatarImage;
    public static final int avatarStack = R.id.avatarStack;
    public static final int back = R.id.back;
    public static final int backButton = R.id.backButton;
    public static final int backgroundView = R.id.backgroundView;
    public static final int bannerImage = R.id.bannerImage;
    public static final int bannerText = R.id.bannerText;
    public static final int bottomDivider = R.id.bottomDivider;
    public static final int bottomLabel = R.id.bottomLabel;
    public static final int bottomLayout = R.id.bottomLayout;
    public static final int bottomNavigation = R.id.bottomNavigation;
    public static final int bottomNavigationDivider = R.id.bottomNavigationDivider;
    public static final int bottomSpacer = R.id.bottomSpacer;
    public static final int button = R.id.button;
    public static final int buttonEnd = R.id.buttonEnd;
    public static final int buttonGuideline = R.id.buttonGuideline;
    public static final int buttonRow = R.id.buttonRow;
    public static final int buttonStart = R.id.buttonStart;
    public static final int buyButton = R.id.buyButton;
    public static final int caption = R.id.caption;
    public static final int captionText = R.id.captionText;
    public static final int cardButton = R.id.cardButton;
    public static final int cardCaptionText = R.id.cardCaptionText;
    public static final int cardDivider = R.id.cardDivider;
    public static final int cardFirstButton = R.id.cardFirstButton;
    public static final int cardFirstText = R.id.cardFirstText;
    public static final int cardGuideline = R.id.cardGuideline;
    public static final int cardIcon = R.id.cardIcon;
    public static final int cardImage = R.id.cardImage;
    public static final int cardList = R.id.cardList;
    public static final int cardPaymentReturnDestination = R.id.cardPaymentReturnDestination;
    public static final int cardSecondButton = R.id.cardSecondButton;
    public static final int cardSecondText = R.id.cardSecondText;
    public static final int cardSubtitle = R.id.cardSubtitle;
    public static final int cardSubtitleText = R.id.cardSubtitleText;
    public static final int cardThirdText = R.id.cardThirdText;
    public static final int cardTitle = R.id.cardTitle;
    public static final int cardTitleText = R.id.cardTitleText;
    public static final int centerImage = R.id.centerImage;
    public static final int chart = R.id.chart;
    public static final int checkBox = R.id.checkBox;
    public static final int checkBoxSubtitle = R.id.checkBoxSubtitle;
    public static final int checkBoxTitle = R.id.checkBoxTitle;
    public static final int closeButton = R.id.closeButton;
    public static final int codeInput = R.id.codeInput;
    public static final int collapsed = R.id.collapsed;
    public static final int collapsedState = R.id.collapsedState;
    public static final int confirmButton = R.id.confirmButton;
    public static final int containerDivider = R.id.containerDivider;
    public static final int containerImage = R.id.containerImage;
    public static final int contentBarrier = R.id.contentBarrier;
    public static final int contentCard = R.id.contentCard;
    public static final int contentContainer = R.id.contentContainer;
    public static final int contentFrame = R.id.contentFrame;
    public static final int contentScroll = R.id.contentScroll;
    public static final int dateText = R.id.dateText;
    public static final int defaultActionId = R.id.defaultActionId;
    public static final int defaultState = R.id.defaultState;
    /**
     * This field reads R.string, not R.id, so unlike its neighbours its value comes from a
     * different nested class of R. It is placed by field name alone, between defaultState and
     * descriptionText, so a field's position in the block says nothing about where its value comes
     * from.
     */
    public static final int defaultUserName = R.string.defaultUserName;
    public static final int descriptionText = R.id.descriptionText;
    public static final int detailAmount = R.id.detailAmount;
    public static final int detailCard = R.id.detailCard;
    public static final int detailDate = R.id.detailDate;
    public static final int detailDescription = R.id.detailDescription;
    public static final int detailFooter = R.id.detailFooter;
    public static final int detailImage = R.id.detailImage;
    public static final int detailLabel = R.id.detailLabel;
    public static final int detailList = R.id.detailList;
    public static final int detailPrice = R.id.detailPrice;
    public static final int detailScroll = R.id.detailScroll;
    public static final int detailStatus = R.id.detailStatus;
    public static final int detailSubtitle = R.id.detailSubtitle;
    public static final int detailText = R.id.detailText;
    public static final int detailValue = R.id.detailValue;
    public static final int detailsAction = R.id.detailsAction;
    public static final int detailsHeaderText = R.id.detailsHeaderText;
    public static final int detailsLayout = R.id.detailsLayout;
    public static final int divider = R.id.divider;
    public static final int dividerBottom = R.id.dividerBottom;
    public static final int dividerMiddle = R.id.dividerMiddle;
    public static final int dividerTop = R.id.dividerTop;
    public static final int end = R.id.end;
    public static final int endGuide = R.id.endGuide;
    public static final int endIcon = R.id.endIcon;
    public static final int errorLayout = R.id.errorLayout;
    public static final int errorText = R.id.errorText;
    /**
     * exitState and the next line's exit_state read two separately named R members and are
     * separate fields, so changing or removing one leaves the other untouched. The same split
     * appears for hiddenState and state_hidden, and for shownState and state_shown.
     */
    public static final int exitState = R.id.exitState;
    public static final int exit_state = R.id.exit_state;
    public static final int expanded = R.id.expanded;
    public static final int faceCameraPreview = R.id.faceCameraPreview;
    public static final int familyGraph = R.id.familyGraph;
    public static final int firstImageButton = R.id.firstImageButton;
    public static final int firstLine = R.id.firstLine;
    public static final int firstRow = R.id.firstRow;
    public static final int footerContainer = R.id.footerContainer;
    public static final int footerDivider = R.id.footerDivider;
    public static final int footerSpacer = R.id.footerSpacer;
    public static final int footerText = R.id.footerText;
    public static final int formIcon = R.id.formIcon;
    public static final int formImage = R.id.formImage;
    public static final int formTitle = R.id.formTitle;
    public static final int formTitleText = R.id.formTitleText;
    /**
     * This field reads the R member of the same name, while fragmentContainerView on the next line
     * reads a member with a different name. Their names alone do not show which R member each one
     * reads.
     */
    public static final int fragmentContainer = R.id.fragmentContainer;
    /** The main screen's nested host, which MainScreenFragment fills by the id dialogContainer. */
    public static final int fragmentContainerView = R.id.dialogContainer;
    public static final int fragmentDivider = R.id.fragmentDivider;
    public static final int frame = R.id.frame;
    public static final int frameContainer = R.id.frameContainer;
    public static final int frameEnd = R.id.frameEnd;
    public static final int frameImage = R.id.frameImage;
    /**
     * The name is all lowercase in both the field and its R member and is kept as spelled, so
     * searches for either name match.
     */
    public static final int googlemap = R.id.googlemap;
    public static final int group = R.id.group;
    public static final int guideline = R.id.guideline;
    public static final int headerDescription = R.id.headerDescription;
    public static final int headerEndImage = R.id.headerEndImage;
    public static final int headerEndText = R.id.headerEndText;
    public static final int headerFrame = R.id.headerFrame;
    public static final int headerIcon = R.id.headerIcon;
    public static final int headerImage = R.id.headerImage;
    public static final int headerLayout = R.id.headerLayout;
    public static final int headerStartImage = R.id.headerStartImage;
    public static final int headerStartText = R.id.headerStartText;
    public static final int headerText = R.id.headerText;
    public static final int headerTitle = R.id.headerTitle;
    public static final int headlineText = R.id.headlineText;
    public static final int helpButton = R.id.helpButton;
    public static final int heroImage = R.id.heroImage;
    public static final int hidden = R.id.hidden;
    public static final int hiddenState = R.id.hiddenState;
    public static final int hintText = R.id.hintText;
    public static final int homeActionId = R.id.homeActionId;
    /**
     * This field reads R.color, and homeIcon on the next line reads R.drawable. The same
     * color-and-drawable pairing recurs for the kindergarden, other, school and work prefixes.
     */
    public static final int homeColor = R.color.homeColor;
    /**
     * The field is camelCase but its R member is home_icon, so a search for homeIcon will not
     * reach the member. The other four icon fields follow the same lowercase-with-underscore
     * mapping.
     */
    public static final int homeIcon = R.drawable.home_icon;
    public static final int iconButton = R.id.iconButton;
    public static final int iconImage = R.id.iconImage;
    public static final int idEnd = R.id.idEnd;
    public static final int idImageClose = R.id.idImageClose;
    public static final int idStart = R.id.idStart;
    public static final int image = R.id.image;
    public static final int imageEnd = R.id.imageEnd;
    public static final int inAppUpdate = R.id.inAppUpdate;
    public static final int includeMenuBottom = R.id.includeMenuBottom;
    public static final int infoIcon = R.id.infoIcon;
    public static final int infoText = R.id.infoText;
    public static final int inputField = R.id.inputField;
    public static final int inputLayout = R.id.inputLayout;
    public static final int inputText = R.id.inputText;
    public static final int itemsList = R.id.itemsList;
    /**
     * kindergarden is spelled the same in the field names and in both R members on these two
     * lines. Renaming a field alone would not change which member it reads.
     */
    public static final int kindergardenColor = R.color.kindergardenColor;
    public static final int kindergardenIcon = R.drawable.kindergarden_icon;
    public static final int label = R.id.label;
    public static final int labelText = R.id.labelText;
    public static final int leadingIcon = R.id.leadingIcon;
    public static final int leadingImage = R.id.leadingImage;
    public static final int leadingView = R.id.leadingView;
    public static final int leftIcon = R.id.leftIcon;
    public static final int leftView = R.id.leftView;
    public static final int list = R.id.list;
    public static final int listFooter = R.id.listFooter;
    public static final int listTitle = R.id.listTitle;
    public static final int listTitleText = R.id.listTitleText;
    public static final int loaded = R.id.loaded;
    public static final int loading = R.id.loading;
    public static final int loadingLayout = R.id.loadingLayout;
    public static final int loadingProgressBar = R.id.loadingProgressBar;
    public static final int loadingText = R.id.loadingText;
    public static final int loginTitle = R.id.loginTitle;
    public static final int logoImage = R.id.logoImage;
    public static final int mainFirstAction = R.id.mainFirstAction;
    public static final int mainFixedTitle = R.id.mainFixedTitle;
    public static final int mainImage = R.id.mainImage;
    public static final int mainInputLayout = R.id.mainInputLayout;
    public static final int mainNavGraph = R.id.mainNavGraph;
    public static final int map = R.id.map;
    /**
     * The three memberAlert fields read R.string, not R.id. They form a set of button, message and
     * title.
     */
    public static final int memberAlertButton = R.string.memberAlertButton;
    public static final int memberAlertMessage = R.string.memberAlertMessage;
    public static final int memberAlertTitle = R.string.memberAlertTitle;
    public static final int messageText = R.id.messageText;
    public static final int minLabel = R.id.minLabel;
    public static final int motionButton = R.id.motionButton;
    public static final int motionImage = R.id.motionImage;
    public static final int motionLayout = R.id.motionLayout;
    public static final int motionSpace = R.id.motionSpace;
    public static final int motionTitle = R.id.motionTitle;
    public static final int navItems = R.id.navItems;
    public static final int navigationTargetId = R.id.navigationTargetId;
    public static final int numberText = R.id.numberText;
    public static final int openState = R.id.openState;
    public static final int optionBlock = R.id.optionBlock;
    public static final int optionFour = R.id.optionFour;
    public static final int optionGroup = R.id.optionGroup;
    public static final int optionOne = R.id.optionOne;
    public static final int optionThree = R.id.optionThree;
    public static final int optionTwo = R.id.optionTwo;
    public static final int otherColor = R.color.otherColor;
    public static final int otherIcon = R.drawable.other_icon;
    /**
     * The underscore follows the R member's spelling. Sorted by field name, this field comes after
     * otherIcon and before overlay.
     */
    public static final int outside_view = R.id.outside_view;
    public static final int overlay = R.id.overlay;
    public static final int pinAttemptsFrame = R.id.pinAttemptsFrame;
    public static final int pinInput = R.id.pinInput;
    public static final int pinLabelFooter = R.id.pinLabelFooter;
    public static final int pinLabelWithColor = R.id.pinLabelWithColor;
    public static final int pinTitleText = R.id.pinTitleText;
    public static final int pinView = R.id.pinView;
    public static final int premiumCaption = R.id.premiumCaption;
    public static final int premiumContent = R.id.premiumContent;
    public static final int premiumSubtitle = R.id.premiumSubtitle;
    public static final int premiumTitle = R.id.premiumTitle;
    public static final int priceText = R.id.priceText;
    public static final int primaryActionId = R.id.primaryActionId;
    public static final int primaryButton = R.id.primaryButton;
    public static final int primaryText = R.id.primaryText;
    public static final int profileImage = R.id.profileImage;
    public static final int profileSubtitle = R.id.profileSubtitle;
    public static final int progressBar = R.id.progressBar;
    public static final int progressFirstButton = R.id.progressFirstButton;
    public static final int progressLabelText = R.id.progressLabelText;
    public static final int progressSecondButton = R.id.progressSecondButton;
    public static final int progressSpacer = R.id.progressSpacer;
    public static final int progressText = R.id.progressText;
    public static final int progressView = R.id.progressView;
    public static final int pulseTitleText = R.id.pulseTitleText;
    public static final int pulseView = R.id.pulseView;
    public static final int purchaseItem = R.id.purchaseItem;
    public static final int rectPreview = R.id.rectPreview;
    public static final int rectPreviewCard = R.id.rectPreviewCard;
    public static final int rectPreviewFlip = R.id.rectPreviewFlip;
    public static final int rectPreviewFlipShort = R.id.rectPreviewFlipShort;
    public static final int rectPreviewText = R.id.rectPreviewText;
    public static final int recycler = R.id.recycler;
    public static final int recyclerList = R.id.recyclerList;
    public static final int restorePinButton = R.id.restorePinButton;
    public static final int rightIcon = R.id.rightIcon;
    public static final int rightImage = R.id.rightImage;
    public static final int rootAction = R.id.rootAction;
    /**
     * navRoot on the next line breaks the alphabetical order by field name. Someone scanning the
     * names that start with n finds neither navRoot nor nameText there.
     */
    public static final int rootFragmentContainer = R.id.rootFragmentContainer;
    /**
     * The field name differs from its R member, nav_root, so a search for nav_root is needed to
     * link the two.
     */
    public static final int navRoot = R.id.nav_root;
    public static final int rootLayout = R.id.rootLayout;
    public static final int rowButton = R.id.rowButton;
    public static final int rowImage = R.id.rowImage;
    /**
     * Same pairing as homeColor and homeIcon: a color field, then a drawable field whose R member
     * is school_icon.
     */
    public static final int schoolColor = R.color.schoolColor;
    public static final int schoolIcon = R.drawable.school_icon;
    public static final int screenAction = R.id.screenAction;
    public static final int secondAction = R.id.secondAction;
    public static final int secondImageButton = R.id.secondImageButton;
    public static final int secondInput = R.id.secondInput;
    public static final int secondInputLayout = R.id.secondInputLayout;
    public static final int secondLine = R.id.secondLine;
    public static final int secondRow = R.id.secondRow;
    public static final int secondaryImage = R.id.secondaryImage;
    public static final int secondaryText = R.id.secondaryText;
    public static final int sectionDividerEnd = R.id.sectionDividerEnd;
    public static final int sectionDividerStart = R.id.sectionDividerStart;
    public static final int sectionTitle = R.id.sectionTitle;
    public static final int separator = R.id.separator;
    public static final int settingsButton = R.id.settingsButton;
    public static final int sharedAction = R.id.sharedAction;
    public static final int sheetContainer = R.id.sheetContainer;
    public static final int shown = R.id.shown;
    public static final int shownState = R.id.shownState;
    public static final int sosToggle = R.id.sosToggle;
    /**
     * These two fields read R.string rather than R.id: one for a button and one for a title.
     */
    public static final int sourceUserAlertButton = R.string.sourceUserAlertButton;
    public static final int sourceUserAlertTitle = R.string.sourceUserAlertTitle;
    public static final int spacer = R.id.spacer;
    public static final int spacerView = R.id.spacerView;
    public static final int start = R.id.start;
    public static final int startGuide = R.id.startGuide;
    /**
     * stateClosed, stateOpened, state_hidden and state_shown sit together. The last two keep the
     * underscore spelling of their R members and sort after the camelCase names.
     */
    public static final int stateClosed = R.id.stateClosed;
    public static final int stateOpened = R.id.stateOpened;
    public static final int state_hidden = R.id.state_hidden;
    public static final int state_shown = R.id.state_shown;
    public static final int staticFooterButton = R.id.staticFooterButton;
    public static final int status = R.id.status;
    public static final int storiesProgress = R.id.storiesProgress;
    public static final int submitButton = R.id.submitButton;
    public static final int subtitle = R.id.subtitle;
    public static final int subtitleText = R.id.subtitleText;
    public static final int switchControl = R.id.switchControl;
    public static final int switchIcon = R.id.switchIcon;
    public static final int switchSubtitle = R.id.switchSubtitle;
    public static final int switchTitle = R.id.switchTitle;
    public static final int switchToggle = R.id.switchToggle;
    public static final int targetState = R.id.targetState;
    public static final int tariffCaption = R.id.tariffCaption;
    public static final int tariffCard = R.id.tariffCard;
    public static final int tariffImage = R.id.tariffImage;
    public static final int tertiaryText = R.id.tertiaryText;
    public static final int textBarrier = R.id.textBarrier;
    public static final int textView = R.id.textView;
    public static final int thirdAction = R.id.thirdAction;
    public static final int thirdRow = R.id.thirdRow;
    public static final int title = R.id.title;
    public static final int titleText = R.id.titleText;
    public static final int toDigestNoArgs = R.id.toDigestNoArgs;
    public static final int toDigestNoArgsAlt = R.id.toDigestNoArgsAlt;
    public static final int toMainFirstAction = R.id.toMainFirstAction;
    public static final int toMainSecondAction = R.id.toMainSecondAction;
    public static final int toMainThirdAction = R.id.toMainThirdAction;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbarCloseButton = R.id.toolbarCloseButton;
    public static final int topDivider = R.id.topDivider;
    public static final int trailingIcon = R.id.trailingIcon;
    public static final int trailingImage = R.id.trailingImage;
    public static final int tutorialState = R.id.tutorialState;
    /**
     * The three usageAccess fields read R.string rather than R.id: a title and two buttons, one to
     * allow and one to decline.
     */
    public static final int usageAccessAlertTitle = R.string.usageAccessAlertTitle;
    public static final int usageAccessAllowButton = R.string.usageAccessAllowButton;
    public static final int usageAccessDeclineButton = R.string.usageAccessDeclineButton;
    public static final int valueText = R.id.valueText;
    public static final int webViewAction = R.id.webViewAction;
    /**
     * The last color-and-drawable pair: workColor reads R.color, and workIcon reads R.drawable
     * through the member work_icon.
     */
    public static final int workColor = R.color.workColor;
    public static final int workIcon = R.drawable.work_icon;

    /**
     * nameText stands apart after the last pair, outside the alphabetical run where it would sit
     * among the n names. It is final and reads R.id like its neighbours, so its position has no
     * effect on its value.
     */
    public static final int nameText = R.id.nameText;
}
