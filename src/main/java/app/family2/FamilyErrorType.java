package app.family2;

/**
 * Errors reported for family operations.
 */
public enum FamilyErrorType {
   TooManyPlaces,
   NoFamily;

   private static final n9.a_2 $ENTRIES = n9.b_2.a(values());
}
