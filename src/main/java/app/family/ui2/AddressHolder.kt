package app.family.ui2

/**
 * The name the event screens use for [LocAddressStore]: an address text that starts as the raw
 * coordinates (or a given text) and is replaced once the geocoded address arrives.
 */
typealias AddressHolder = LocAddressStore
