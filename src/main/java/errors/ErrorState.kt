/*
 * Represents error outcomes as a closed set of cases that a `when` can match exhaustively: an
 * incorrect PIN carrying a code error, a general error carrying any ErrorData, and a single
 * unknown error with no payload.
 */
package errors

import model.ErrorData

sealed class ErrorState {
    class IncorrectPinError(val errorData: ErrorData.CodeError) : ErrorState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IncorrectPinError) return false

            // Equality depends only on errorData, so two instances built from equal data compare
            // equal, and hashCode below agrees with it.
            if (errorData != other.errorData) return false

            return true
        }

        override fun hashCode(): Int {
            return errorData.hashCode()
        }

        override fun toString(): String {
            return "IncorrectPinError(errorData=$errorData)"
        }
    }
    
    class GeneralError(val errorData: ErrorData) : ErrorState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GeneralError) return false

            if (errorData != other.errorData) return false

            return true
        }

        override fun hashCode(): Int {
            return errorData.hashCode()
        }

        override fun toString(): String {
            return "Error(errorData=$errorData)"
        }
    }
    
    object UnknownError : ErrorState()
}
