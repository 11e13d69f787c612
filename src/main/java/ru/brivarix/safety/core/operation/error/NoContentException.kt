/*
 * Signals absent content as an IOException, keeping the explanation in reason since the base
 * message is unset.
 */
package ru.brivarix.safety.core.operation.error

import java.io.IOException

class NoContentException(val reason: String) : IOException()
