package phone.format

import naming.Ids
import reflect.KClassRef

private val cache = Ids.createMap()

fun KClassRef.format(): String {
    // Returns the cached name when present; otherwise computes and stores it.
    return cache[this] ?: computeFormat()
}

fun KClassRef.computeFormat(): String {
    val formatted = Ids.nameOf(this)
    cache[this] = formatted
    return formatted
}
