/*
 * Names three lifetimes and keeps a Kotlin EnumEntries list of them.
 */
package app.di.definition;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Lifetime {
    Singleton,
    Factory,
    Scoped;
    private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());
}
