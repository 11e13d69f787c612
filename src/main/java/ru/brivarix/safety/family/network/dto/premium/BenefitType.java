/*
 * Lists the premium benefits that Gson reads from JSON names such as "loud_signal", and ties each
 * to a drawable resource id from Drawables that getIcon returns; getEntries lists all three.
 */
package ru.brivarix.safety.family.network.dto.premium;

import androidx.annotation.DrawableRes;

import resources.Drawables;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum BenefitType {
    @SerializedName("history")
    HISTORY(Drawables.historyBenefitIcon),
    @SerializedName("notifications")
    NOTIFICATIONS(Drawables.notificationsBenefitIcon),
    @SerializedName("loud_signal")
    LOUD_SIGNAL(Drawables.loudSignalBenefitIcon);

    private static final EnumEntries<BenefitType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Set once in the constructor and never reassigned, so each constant keeps the drawable id it
     * was declared with.
     */
    private final int icon;

    BenefitType(@DrawableRes int icon) {
        this.icon = icon;
    }

    public final int getIcon() {
        return this.icon;
    }

    @NotNull
    public static EnumEntries<BenefitType> getEntries() {
        return $ENTRIES;
    }
}
