/*
 * Declares an abstract class with no members of its own; it keeps no state and cannot be
 * instantiated by itself.
 */
package ru.brivarix.safety.family.messaging.firebase;

public abstract class FirebaseTokenHandler {
}
