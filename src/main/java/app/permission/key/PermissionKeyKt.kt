/*
 * Builds string-backed permission keys from plain names or from enums, where an enum key is its
 * toString result lowercased.
 */
package app.permission.key

fun keyOf(name: String) = StringPermissionKey(name)

fun keyFromEnum(enum: Enum<*>): Qualifier = enum.keyFromEnumValue()

fun Enum<*>.keyFromEnumValue(): Qualifier = StringPermissionKey(this.toString().lowercase())

fun keyOfName(name: String) = StringPermissionKey(name)
