/*
 * Twelve text style names, declared in the same order as the StyleTags values that TextStyleMapper
 * checks; entries lists them.
 */
package melsafen.label;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum TypographyStyle {
    TitleM,
    TitleS,
    HeadBold,
    HeadMed,
    BodyMMed,
    BodyMReg,
    BodySMed,
    BodySReg,
    CalloutMed,
    CalloutReg,
    CaptionMed,
    CaptionReg;

    private static final EnumEntries entries;

    static {
        entries = EnumEntriesKt.enumEntries(values());
    }
}
