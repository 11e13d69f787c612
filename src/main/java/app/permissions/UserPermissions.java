/*
 * Holds an immutable snapshot of one user id and ten permission flags, all set once in the
 * constructor and read back through getters. Equality and hashing cover the id and every flag, so
 * two snapshots with the same values behave as the same key in maps and sets. There are two text
 * forms: toString gives a single line with the class name and id, and describe gives a multi-line
 * listing of the flags only.
 */
package app.permissions;

public final class UserPermissions {
    private final long userId;
    private final boolean geolocation;
    private final boolean geolocationBackground;
    private final boolean geolocationExact;
    private final boolean fitness;
    private final boolean pushNotifications;
    private final boolean criticalPushNotifications;
    private final boolean camera;
    private final boolean gallery;
    private final boolean contacts;
    private final boolean ignoringOptimization;

    /**
     * The arguments are positional booleans in field order. Swapping two of them still compiles
     * and only shows up later as wrong flag values.
     */
    public UserPermissions(long userId, boolean geolocation, boolean geolocationBackground, boolean geolocationExact, boolean fitness, boolean pushNotifications, boolean criticalPushNotifications, boolean camera, boolean gallery, boolean contacts, boolean ignoringOptimization) {
        this.userId = userId;
        this.geolocation = geolocation;
        this.geolocationBackground = geolocationBackground;
        this.geolocationExact = geolocationExact;
        this.fitness = fitness;
        this.pushNotifications = pushNotifications;
        this.criticalPushNotifications = criticalPushNotifications;
        this.camera = camera;
        this.gallery = gallery;
        this.contacts = contacts;
        this.ignoringOptimization = ignoringOptimization;
    }

    public final long getUserId() {
        return this.userId;
    }

    public final boolean isGeolocation() {
        return this.geolocation;
    }

    public final boolean isGeolocationBackground() {
        return this.geolocationBackground;
    }

    public final boolean isGeolocationExact() {
        return this.geolocationExact;
    }

    public final boolean isFitness() {
        return this.fitness;
    }

    public final boolean isPushNotifications() {
        return this.pushNotifications;
    }

    public final boolean isCriticalPushNotifications() {
        return this.criticalPushNotifications;
    }

    public final boolean isCamera() {
        return this.camera;
    }

    public final boolean isGallery() {
        return this.gallery;
    }

    public final boolean isContacts() {
        return this.contacts;
    }

    public final boolean isIgnoringOptimization() {
        return this.ignoringOptimization;
    }

    public int hashCode() {
        // Folds each field in declaration order with the multiplier 31, so the result depends on
        // the order of the values as well as the values; int overflow just wraps. Boolean.hashCode
        // gives 1231 for true and 1237 for false, so userId 0 with geolocation true gives 0 and
        // then 0*31+1231 = 1231 after the first two steps.
        return (((((((((((((((((((Long.hashCode(this.userId) * 31) + Boolean.hashCode(this.geolocation)) * 31) + Boolean.hashCode(this.geolocationBackground)) * 31) + Boolean.hashCode(this.geolocationExact)) * 31) + Boolean.hashCode(this.fitness)) * 31) + Boolean.hashCode(this.pushNotifications)) * 31) + Boolean.hashCode(this.criticalPushNotifications)) * 31) + Boolean.hashCode(this.camera)) * 31) + Boolean.hashCode(this.gallery)) * 31) + Boolean.hashCode(this.contacts)) * 31) + Boolean.hashCode(this.ignoringOptimization);
    }

    /**
     * Compares the same fields that hashCode uses, in the same order, and returns false at the
     * first difference. A null or foreign argument fails the instanceof test, and because the
     * class is final only this exact type can match.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserPermissions)) {
            return false;
        }
        UserPermissions userPermissions = (UserPermissions) other;
        if (this.userId != userPermissions.userId) {
            return false;
        }
        if (this.geolocation != userPermissions.geolocation) {
            return false;
        }
        if (this.geolocationBackground != userPermissions.geolocationBackground) {
            return false;
        }
        if (this.geolocationExact != userPermissions.geolocationExact) {
            return false;
        }
        if (this.fitness != userPermissions.fitness) {
            return false;
        }
        if (this.pushNotifications != userPermissions.pushNotifications) {
            return false;
        }
        if (this.criticalPushNotifications != userPermissions.criticalPushNotifications) {
            return false;
        }
        if (this.camera != userPermissions.camera) {
            return false;
        }
        if (this.gallery != userPermissions.gallery) {
            return false;
        }
        if (this.contacts != userPermissions.contacts) {
            return false;
        }
        return this.ignoringOptimization == userPermissions.ignoringOptimization;
    }

    public String toString() {
        // Includes userId and the class name in a single line, unlike describe.
        return "UserPermissions(userId=" + this.userId + ", geolocation=" + this.geolocation + ", geolocationBackground=" + this.geolocationBackground + ", geolocationExact=" + this.geolocationExact + ", fitness=" + this.fitness + ", pushNotifications=" + this.pushNotifications + ", criticalPushNotifications=" + this.criticalPushNotifications + ", camera=" + this.camera + ", gallery=" + this.gallery + ", contacts=" + this.contacts + ", ignoringOptimization=" + this.ignoringOptimization + ')';
    }

    /**
     * Leaves out userId and lists one flag per line, joined by newline with none at the end,
     * starting with "geolocation = true" or "geolocation = false".
     */
    public final String describe() {
        return "geolocation = " + this.geolocation + "\ngeolocationBackground = " + this.geolocationBackground + "\ngeolocationExact = " + this.geolocationExact + "\nfitness = " + this.fitness + "\npushNotifications = " + this.pushNotifications + "\ncriticalPushNotifications = " + this.criticalPushNotifications + "\ncamera = " + this.camera + "\ngallery = " + this.gallery + "\ncontacts = " + this.contacts + "\nignoringOptimization = " + this.ignoringOptimization;
    }
}
