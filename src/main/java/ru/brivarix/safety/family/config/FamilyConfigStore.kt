package ru.brivarix.safety.family.config;

import kotlin.coroutines.Continuation;

/**
 * Every method except isEnabled takes a Continuation and returns Object, following the Kotlin
 * suspend convention: the result is either the value or the coroutine suspension marker.
 */
public interface FamilyConfigStore {

    Object clearSettings(Continuation continuation);

    Object fetchAlerts(Continuation continuation);

    Object fetchLimits(Continuation continuation);

    Object fetchProfile(Continuation continuation);

    Object fetchSchedule(Continuation continuation);

    Object fetchStatus(Continuation continuation);

    Object refreshToken(Continuation continuation);

    Object resetConfig(Continuation continuation);

    Object syncConfig(Continuation continuation);

    /**
     * The only member that answers synchronously, without a Continuation.
     */
    boolean isEnabled();

    Object readFlags(Continuation continuation);

    Object writeFlags(Continuation continuation);

    Object updateLimits(Continuation continuation);

    Object updateAlerts(Continuation continuation);

    Object updateSchedule(Continuation continuation);

    Object saveSettings(Continuation continuation);

    Object loadSettings(Continuation continuation);
}
