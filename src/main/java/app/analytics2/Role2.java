/*
 * Pairs each of the two role constants with a lowercase string, returned by getValue, that differs
 * from the constant name.
 */
package app.analytics2;

public enum Role2 {
   USER("user"),
   ADMIN("admin");

   private static final kotlin.enums.EnumEntries<Role2> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
   private final String value;

   private Role2(String value) {
      this.value = value;
   }

   public final String getValue() {
      return this.value;
   }
}
