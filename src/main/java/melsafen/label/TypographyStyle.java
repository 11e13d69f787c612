package melsafen.label;

import enums.EnumEntriesFactory;
import enums.EnumEntryList;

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

    /**
     * Built once from values(); the order matches declaration, with TitleM first and CaptionReg
     * last.
     */
    private static final EnumEntryList entries;

    static {
        entries = EnumEntriesFactory.create(values());
    }
}
