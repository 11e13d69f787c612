/*
 * Shows a six-character join code from the family view model, one character per text view, with a
 * description built from the second value of the loaded pair. The scroll view is shown while
 * loading and hidden on error or success, and an error is shown through showError. The root view's
 * bottom padding tracks the system-bar inset plus a fixed spacing.
 */
package ru.brivarix.safety.family.user.connect.smartphone

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import analytics2.FamilyAnalytics
import app.ui.binding.ScrollTextBinding
import family.viewmodel2.FamilyViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.navigation3.ResourceIdsGroupV
import ru.brivarix.safety.core.fragment.BaseFragment
import utils.DimensionUtils
import view.animatePaddingBottom
import view.applyInsetsListener

class ShowCodeFragment : BaseFragment() {

    private lateinit var binding: ScrollTextBinding

    private val viewModel: FamilyViewModel by viewModel()

    override val screenName: String = "family_update_join_new_family_screen"

    private val familyAnalytics: FamilyAnalytics by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ScrollTextBinding.inflate(inflater, container, false)

        binding.root.applyInsetsListener(BottomInsetsListener)

        // The callbacks are loading, error and success, in that order. The success value is a
        // pair: its first item is the code and its second is formatted into the description
        // string.
        observeState(
            viewModel.loadFamilyGroup(),
            {
                setLoading(true)
            },
            {
                setLoading(false)
                it.showError()
            },
            {
                setLoading(false)
                showCode(it.first)
                binding.tenthText.text = getString(ResourceIdsGroupV.codeDescription, it.second)
            }
        )

        return binding.root
    }

    private fun setLoading(isLoading: Boolean) {
        // The scroll view is visible only while the load is in progress.
        binding.scrollView.isVisible = isLoading
    }

    private fun showCode(code: String) {
        // A code shorter than six characters shows a long toast instead, and the six views keep
        // their previous text. A longer code shows only its first six characters, so "ABCDEFG"
        // fills the views with A to F.
        if (code.length < 6) {
            Toast.makeText(context, getString(ResourceIdsGroupV.codeErrorMessage), Toast.LENGTH_LONG).show()
        } else {
            listOf(
                binding.firstText,
                binding.secondText,
                binding.thirdText,
                binding.fourthText,
                binding.fifthText,
                binding.sixthText
            ).forEachIndexed { index, textView ->
                textView.text = code[index].toString()
            }
        }
    }

    // Keeps the content above the system bars.
    private object BottomInsetsListener : (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat {

        override fun invoke(view: View, insets: WindowInsetsCompat, spacing: Rect): WindowInsetsCompat {
            // The target padding is the system-bar bottom inset plus DEFAULT_SPACING dp converted
            // to pixels. For example, a 48 px inset plus 8 dp at 2x density animates to 64 px. The
            // insets are returned as received.
            view.animatePaddingBottom(
                insets.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                ).bottom + DimensionUtils.dpToPx(DEFAULT_SPACING)
            )
            return insets
        }
    }

    companion object {
        private const val DEFAULT_SPACING = 8
    }
}
