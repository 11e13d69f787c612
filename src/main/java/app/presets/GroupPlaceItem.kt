/*
 * A list row for one saved group place, drawn with the profile_header layout. The row shows the
 * place's name, address and preset icon. A tap reports the place id to the callback given to the
 * constructor.
 */
package app.presets

import android.view.View
import app.items.BindingItem
import app.navigation3.ResourceIdsGroupR
import app.ui.binding.ProfileHeaderBinding
import ru.brivarix.safety.family.places.domain.data.GroupPlace

class GroupPlaceItem(
    private val place: GroupPlace,
    private val onClickAction: (Long) -> Unit,
) : BindingItem<ProfileHeaderBinding>() {
    override fun getLayoutRes(): Int = ResourceIdsGroupR.profile_header
    /**
     * placeId and placeName expose the wrapped place to code that holds the item, for example to
     * find or sort rows.
     */
    val placeId: Long
    get() = place.id
    val placeName: String
        get() = place.name
    override fun bind(viewBinding: ProfileHeaderBinding, position: Int) {
        with(viewBinding) {
            // The name goes in the subtitle view and the address in the title view, which puts the
            // address in the title slot.
            subtitle.setText(place.name)
            title.setText(place.address)
            image.setImageResource(place.preset.iconResId)
            // The listener is replaced on each bind, so a recycled view always reports the id of
            // the place it currently shows.
            root.setOnClickListener {
                onClickAction(place.id)
            }
        }
    }
    override fun createViewBinding(view: View): ProfileHeaderBinding = ProfileHeaderBinding.bind(view)
}
