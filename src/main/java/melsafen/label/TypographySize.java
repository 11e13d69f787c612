package melsafen.label;

import enums.EnumEntriesFactory;
import enums.EnumEntryList;

public enum TypographySize {
    L,
    M,
    S,
    XS;

    /**
     * Built once from values(), ordered L, M, S, XS.
     */
    private static final EnumEntryList entries;

    static {
        entries = EnumEntriesFactory.create(values());
    }
}
