/*
 * A full-screen dialog lists five fixed place categories as rows; pressing a row's add button
 * closes the dialog and posts that category to the search view model. The view model is scoped to
 * the host activity, so whatever observes it outside this dialog receives the choice.
 */
package ru.brivarix.safety.family.places

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.RecyclerListBinding
import app.places.PlaceType
import app.expandable.ExpandableAdapter
import expandable.groupieBuilder
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.presets.PresetCategoryItem
import ru.brivarix.safety.core.fragment.BaseDialogFragment
import viewmodel.PlaceSearchViewModel

internal class ChooseCategoryDialogFragment : BaseDialogFragment() {

    /**
     * Resolved through Koin from the activity's scope, so this is the same instance other
     * fragments of that activity use, not one owned by the dialog.
     */
    private val viewModel: PlaceSearchViewModel by activityViewModel()

    private lateinit var binding: RecyclerListBinding

    /**
     * Created with the fragment and filled in onCreateView.
     */
    private val adapter = ExpandableAdapter()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        return makeFullScreen(dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RecyclerListBinding.inflate(inflater)

        // This list's order is the order the rows are shown in.
        val categories = listOf(
            PlaceType.HOME,
            PlaceType.SCHOOL,
            PlaceType.KINDERGARDEN,
            PlaceType.WORK,
            PlaceType.OTHER
        )

        adapter.update(
            groupieBuilder {
                categories.forEach { category ->
                    item {
                        PresetCategoryItem(
                            requireContext(),
                            true,
                            category,
                            true,
                            this@ChooseCategoryDialogFragment::addPlaceButtonClick
                        )
                    }
                }
            }
        )
        binding.dialogList.adapter = adapter
        // Tapping the guideline view closes the dialog without posting anything.
        binding.guideline.setOnClickListener { dismiss() }

        return binding.root
    }

    private fun addPlaceButtonClick(category: PlaceType) {
        // Closes the dialog first, then posts the chosen category to the shared view model.
        dismiss()
        viewModel.postMessage(category)
    }
}
