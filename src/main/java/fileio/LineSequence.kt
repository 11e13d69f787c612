/*
 * Exposes a BufferedReader's lines as a lazy sequence; each line is read once, on demand, and the
 * first null ends it.
 */
package fileio

import java.io.BufferedReader
import java.util.NoSuchElementException

private class LineSequence(
    private val reader: BufferedReader
) : Sequence<String> {

    override fun iterator(): Iterator<String> {
        return object : Iterator<String> {
            private var nextValue: String? = null
            private var done = false

            override fun hasNext(): Boolean {
                // Caching the line keeps repeated hasNext calls from consuming lines.
                if (nextValue == null && !done) {
                    nextValue = reader.readLine()
                    if (nextValue == null) done = true
                }
                return nextValue != null
            }

            override fun next(): String {
                if (!hasNext()) {
                    throw NoSuchElementException()
                }
                val answer = nextValue
                // Clearing it lets the next hasNext read a fresh line.
                nextValue = null
                return answer!!
            }
        }
    }
}
