/*
 * Exception that carries the FamilyErrorType for a failed place addition.
 */
package ru.brivarix.safety.family.main.vm.data

import app.family2.FamilyErrorType

class CannotAddPlaceException(val reason: FamilyErrorType) : Exception()
