/*
 * Property delegates that each read and write one SharedPreferences type, keyed by an explicit
 * name or by owner class and property name. Reads go straight to the preferences with the default
 * as fallback. Writes use a fresh editor and asynchronous apply, so delegates cache nothing.
 */
package prefs

import android.content.SharedPreferences
import java.util.Date
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import utils.empty

// Default key when no name is given: owner class name plus property name.
internal fun preferenceKey(thisRef: Any, property: KProperty<*>): String {
    // The runtime class is used, so a subclass instance gets a different key than its parent for
    // the same property.
    return "${thisRef.javaClass.name}.${property.name}"
}

fun SharedPreferences.booleanPreference(defaultValue: Boolean = false, name: String? = null): ReadWriteProperty<Any, Boolean> = object : ReadWriteProperty<Any, Boolean> {
    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
        // The key is recomputed on every access, so properties given the same explicit name share
        // one stored value.
        val key = name ?: preferenceKey(thisRef, property)
        return getBoolean(key, defaultValue)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        val key = name ?: preferenceKey(thisRef, property)
        edit().putBoolean(key, value).apply()
    }
}

// A stored value of -1 means that no date is set.
fun SharedPreferences.datePreference(defaultValue: Date? = null, name: String? = null) = object : ReadWriteProperty<Any, Date?> {
    override fun getValue(thisRef: Any, property: KProperty<*>): Date? {
        val key = name ?: preferenceKey(thisRef, property)
        // With no default the fallback is -1, so a missing key yields null; a date whose time is
        // exactly -1 ms also reads as unset.
        val value = getLong(key, defaultValue?.time ?: -1L).takeIf { it != -1L }
        // When the stored value is -1, the default is returned, so setting null on a property with
        // a non-null default reads back that default.
        return value?.let(::Date) ?: defaultValue
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Date?) {
        val key = name ?: preferenceKey(thisRef, property)
        edit().apply {
            putLong(key, value?.time ?: -1L)
        }.apply()
    }
}

/**
 * Without a given default, an unset key reads as -1, which looks the same as a stored -1.
 */
fun SharedPreferences.intPreference(defaultValue: Int = -1, name: String? = null) = object : ReadWriteProperty<Any, Int> {
    override fun getValue(thisRef: Any, property: KProperty<*>): Int {
        val key = name ?: preferenceKey(thisRef, property)
        return getInt(key, defaultValue)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
        val key = name ?: preferenceKey(thisRef, property)
        edit().putInt(key, value).apply()
    }
}

fun SharedPreferences.longPreference(defaultValue: Long = -1L, name: String? = null) = object : ReadWriteProperty<Any, Long> {
    override fun getValue(thisRef: Any, property: KProperty<*>): Long {
        val key = name ?: preferenceKey(thisRef, property)
        return getLong(key, defaultValue)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
        val key = name ?: preferenceKey(thisRef, property)
        edit().putLong(key, value).apply()
    }
}

fun SharedPreferences.stringPreference(defaultValue: String? = null, name: String? = null) = object : ReadWriteProperty<Any, String?> {
    override fun getValue(thisRef: Any, property: KProperty<*>): String? {
        val key = name ?: preferenceKey(thisRef, property)
        return getString(key, defaultValue)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
        val key = name ?: preferenceKey(thisRef, property)
        // Writing null removes the key, so the next read returns the default.
        edit().putString(key, value).apply()
    }
}

fun SharedPreferences.stringPreferenceWithDefault(defaultValue: String = String.empty(), name: String? = null) = object : ReadWriteProperty<Any, String> {
    override fun getValue(thisRef: Any, property: KProperty<*>): String {
        val key = name ?: preferenceKey(thisRef, property)
        // getString returns a platform type, so a null result becomes String.empty() to keep the
        // return type non-null.
        return getString(key, defaultValue) ?: String.empty()
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
        val key = name ?: preferenceKey(thisRef, property)
        edit().putString(key, value).apply()
    }
}
