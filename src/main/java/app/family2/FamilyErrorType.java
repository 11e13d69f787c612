/*
 * Enumerates two error kinds, with no data or behavior attached.
 */
package app.family2;

public enum FamilyErrorType {
   TooManyPlaces,
   NoFamily;

   private static final kotlin.enums.EnumEntries<FamilyErrorType> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
