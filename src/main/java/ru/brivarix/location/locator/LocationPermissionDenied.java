/*
 * Checked exception with no fields or message; callers tell it apart by type alone.
 */
package ru.brivarix.location.locator;

public final class LocationPermissionDenied extends Exception {
}
