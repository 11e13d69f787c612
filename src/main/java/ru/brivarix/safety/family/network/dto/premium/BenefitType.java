package ru.brivarix.safety.family.network.dto.premium;

import androidx.annotation.DrawableRes;

import resources.Drawables;

import n7.c_2;

import n9.a_2;
import n9.b_2;

import org.jetbrains.annotations.NotNull;

public enum BenefitType {
    @c_2("history")
    HISTORY(Drawables.historyBenefitIcon),
    @c_2("notifications")
    NOTIFICATIONS(Drawables.notificationsBenefitIcon),
    @c_2("loud_signal")
    LOUD_SIGNAL(Drawables.loudSignalBenefitIcon);

    private static final a_2 $ENTRIES = b_2.a(values());
    private final int icon;

    BenefitType(@DrawableRes int icon) {
        this.icon = icon;
    }

    public final int getIcon() {
        return this.icon;
    }

    @NotNull
    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
