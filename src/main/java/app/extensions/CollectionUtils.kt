/*
 * Small null-aware helpers for scanning lists and filling maps.
 */
package app.extensions

inline fun <T> List<T>.anyMatch(crossinline condition: (T) -> Boolean): Boolean {
    for (item in this) {
        if (condition(item)) {
            // The first match ends the search, so a null element that matches gives false even
            // when a later non-null element would also match.
            return item != null
        }
    }
    return false
}

fun <K, V> putIfNotNull(map: MutableMap<K, V>, key: K, value: V?) {
    if (value != null) {
        map.put(key, value)
    }
}
