/*
 * Holds three immutable boolean flags with value-based equality. equals, hashCode and toString all
 * cover the same three fields, so two instances with matching flags are interchangeable as map
 * keys or in sets.
 */
package app.family2;

/**
 * User flags info
 */
public final class UserFlagsInfo {
   private final boolean invisibleMode;
   private final boolean offline;
   private final boolean sos;

   /**
    * Arguments arrive as sos, offline, invisibleMode, which is not the field declaration order, so
    * callers must pass positional arguments in exactly this order.
    */
   public UserFlagsInfo(boolean sos, boolean offline, boolean invisibleMode) {
      this.sos = sos;
      this.offline = offline;
      this.invisibleMode = invisibleMode;
   }

   public final boolean isInvisibleMode() {
      return this.invisibleMode;
   }

   public final boolean isOffline() {
      return this.offline;
   }

   public final boolean isSos() {
      return this.sos;
   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(!(o instanceof UserFlagsInfo)) {
         return false;
      } else {
         UserFlagsInfo other = (UserFlagsInfo)o;
         if(this.sos != other.sos) {
            return false;
         } else if(this.offline != other.offline) {
            return false;
         } else {
            return this.invisibleMode == other.invisibleMode;
         }
      }
   }

   public int hashCode() {
      // Hashes the flags in the order equals compares them, so equal objects get equal hashes;
      // with all flags false this is ((1237*31)+1237)*31+1237 = 1228341.
      return (Boolean.hashCode(this.sos) * 31 + Boolean.hashCode(this.offline)) * 31 + Boolean.hashCode(this.invisibleMode);
   }

   public String toString() {
      return "UserFlagsInfo(isSos=" + this.sos + ", isOffline=" + this.offline + ", invisibleMode=" + this.invisibleMode + ")";
   }
}
