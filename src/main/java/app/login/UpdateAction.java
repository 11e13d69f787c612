package app.login;

import enums.EnumEntriesFactory;
import enums.EnumEntryList;

public enum UpdateAction {
    Update,
    Cansel,
    Restart;

    /**
     * Built once from values(), so entries keeps declaration order.
     */
    private static final EnumEntryList entries;

    static {
        entries = EnumEntriesFactory.create(values());
    }
}
