/*
 * Declares an empty abstract class with no fields or methods.
 */
package ru.brivarix.safety.family.main;

public abstract class ReservedTypeV {
}
