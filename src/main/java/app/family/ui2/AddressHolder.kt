package app.family.ui2

import app.map.GeoPoint
import utils.emptyString

/**
 * The address a map card shows: the point it belongs to (null when only the text is known) and its
 * text, which screens fill in when the reverse lookup answers. [name] is a name given to the spot
 * (a place's name); [text] shows it when there is one, else the address.
 */
class AddressHolder(val position: GeoPoint?, var address: String) {

    constructor(position: GeoPoint) : this(position, String.emptyString())

    constructor(address: String) : this(null, address)

    var name: String? = null

    val text: String get() = name?.takeIf { it.isNotBlank() } ?: address
}
