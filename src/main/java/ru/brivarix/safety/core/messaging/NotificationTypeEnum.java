/*
 * Notification type names kept as String constants in a singleton-style holder: the constructor is
 * private and INSTANCE is the only instance. Every value equals its field name except Push, so the
 * constants can be compared directly against incoming type strings.
 */
package ru.brivarix.safety.core.messaging;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class NotificationTypeEnum {
    /**
     * Stability value read by Compose's inference for this class; it is not a notification type.
     */
    public static final int $stable = 0;

    @NotNull
    public static final String AppUsageScreenTimeRequest = "AppUsageScreenTimeRequest";

    @NotNull
    public static final String AppUsageShareDecline = "AppUsageShareDecline";

    @NotNull
    public static final String AppUsageShareRequest = "AppUsageShareRequest";

    @NotNull
    public static final String AppUsageShareSuccess = "AppUsageShareSuccess";

    @NotNull
    public static final String CancelMySos = "CancelMySos";

    @NotNull
    public static final String CancelSos = "CancelSos";

    @NotNull
    public static final String CheckInPlace = "CheckInPlace";

    @NotNull
    public static final String CheckOutPlace = "CheckOutPlace";

    @NotNull
    public static final String CommunityInvite = "CommunityInvite";

    @NotNull
    public static final String GeoRequest = "GeoRequest";

    @NotNull
    public static final String GeoUpdate = "GeoUpdate";

    @NotNull
    public static final String JoiningGroup = "JoiningGroup";

    @NotNull
    public static final String LeavingGroup = "LeavingGroup";

    @NotNull
    public static final String Logout = "Logout";

    @NotNull
    public static final String LoudSignal = "LoudSignal";

    @NotNull
    public static final String LowBattery = "LowBattery";

    /**
     * Unlike every other constant here the value is lowercase "push", so an exact comparison with
     * "Push" does not match it.
     */
    @NotNull
    public static final String Push = "push";

    @NotNull
    public static final String Sos = "Sos";

    @NotNull
    public static final String SubscriptionError = "SubscriptionError";

    @NotNull
    public static final NotificationTypeEnum INSTANCE = new NotificationTypeEnum();

    /**
     * Private, so the constants are reached statically or through INSTANCE.
     */
    private NotificationTypeEnum() {
    }
}
