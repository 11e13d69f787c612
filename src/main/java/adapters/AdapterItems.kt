package adapters

import android.view.View
import adapter.BindingItem
import app.ui.binding.CardDetailBinding
import ru.brivarix.safety.family.R
import com.xwray.groupie.Group
import members.FamilyMember

/** Builds the pager items of the main screen: `adapterItems { members.forEach { add(it) } }`. */
fun adapterItems(block: MemberItemsBuilder.() -> Unit): List<Group> = MemberItemsBuilder().apply(block).items

class MemberItemsBuilder {
    internal val items = mutableListOf<Group>()

    fun add(member: FamilyMember) {
        items += MemberCardItem(member)
    }
}

/** A member's card in the pager: the name, and the battery level when known. */
class MemberCardItem(private val member: FamilyMember) : BindingItem<CardDetailBinding>() {

    override fun getLayoutId(): Int = R.layout.main_member_card

    override fun bindView(view: View): CardDetailBinding = CardDetailBinding.bind(view)

    override fun bindItem(binding: CardDetailBinding, position: Int) {
        binding.value.text = member.info.name
        val power = member.info.power
        binding.description.text = if (power >= 0) "$power%" else ""
    }

    override fun getId(): Long = member.id
}
