package ru.brivarix.safety.family.profile.domain;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Declares no fields or constructors, so callers can tell it apart only by its type.
 */
@StabilityInferred(parameters = 1)
public final class EditNothingException extends Exception {
}
