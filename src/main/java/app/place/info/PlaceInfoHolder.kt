/*
 * Holds LocationInfo entries keyed by id and inflates a header binding and a list binding from the
 * given context when constructed.
 */
package app.place.info

import android.content.Context
import android.view.LayoutInflater
import app.ui.binding.ImageTextCardBinding2
import app.ui.binding.SimpleItemBinding

class PlaceInfoHolder(context: Context, private val provider: ChildrenRepository) {

    private val headerBinding = SimpleItemBinding.inflate(LayoutInflater.from(context))
    private val listBinding = ImageTextCardBinding2.inflate(LayoutInflater.from(context))

    private val infos: MutableMap<Long, LocationInfo> = mutableMapOf()

    fun addInfo(id: Long, info: LocationInfo) {
        // Writing to a map means a second call with the same id replaces the earlier entry.
        infos[id] = info
    }
}
