/*
 * Formats a file, then " -> target" and ": reason" only when each is non-null.
 */
package fileio

import java.io.File

fun buildMessage(file: File, target: File?, reason: String?): String = buildString {
    append(file)
    if (target != null) {
        append(" -> ").append(target)
    }
    if (reason != null) {
        append(": ").append(reason)
    }
}
