/*
 * Drives a confirmation screen that may require choosing a new admin before submitting.
 * onCreateView inflates the layout, wires the submit, confirm, cancel, remove-admin and
 * open-picker clicks, hides the chosen-admin group, then starts observers. One observer follows
 * the admin-role state from AdminRoleViewModel; the other takes a one-shot picked-admin event from
 * the activity-scoped FamilyMembersViewModel and records it in selectedAdminId. Subclasses supply
 * the texts, the picker destination and the three callbacks, and can end the loading state through
 * setLoading.
 */
package ru.brivarix.safety.family.core.fragment

import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import app.ui.binding.ProgressFrameBinding
import extensions.navigateSafely
import family.admin.AdminRoleViewModel
import family.admin.AdminRoleViewModel.AdminDialog
import family.admin.FamilyMembersViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.brivarix.safety.core.fragment.BaseFragment
import texts.ConfirmTexts
import app.userview.loadAvatar
import utils.dpToPx
import utils.emptyString
import utils.spToPx
import view.applyInsetsListener
import view.applyPadding

abstract class BaseConfirmDialogFragment: BaseFragment(){

  /**
   * Activity-scoped, so other fragments of the same activity share this instance and its result
   * event.
   */
  private val confirmViewModel by activityViewModel<FamilyMembersViewModel>()
  private val adminViewModel by viewModel<AdminRoleViewModel>()
  override val screenName: String = "base_confirm_popup"

  private lateinit var binding: ProgressFrameBinding
  val dialogBinding get() = binding

  /**
   * Null means no admin is picked yet; in the SelectNewAdmin state that keeps submit disabled.
   */
  private var selectedAdminId: Long? = null
  val chosenAdminId: Long? get() = selectedAdminId

  abstract val submitText: String
  protected abstract val buttonTexts: ConfirmTexts
  protected abstract val nextDirections: NavDirections
  protected abstract fun onSubmit()
  protected abstract fun onConfirmed()
  protected abstract fun onCancelled()

  private fun observeAdminState() {
    collectFlow(adminViewModel.checkAdminRole()) {
      val texts = buttonTexts
      when (it) {
        AdminDialog.Confirm -> binding.textView3.text = texts.confirmText
        // Hides submit and cancel; textView5 is shown only when checkIsAdmin emits true.
        AdminDialog.SelectNewAdmin -> {
          binding.button.isVisible = false
          binding.textView4.isVisible = false
          collectFlow(adminViewModel.checkIsAdmin()) {
            if (it) binding.textView5.isVisible = true
          }

          // The id is a fragment field, not view state, so a recreated view restores the chosen
          // admin here instead of asking again.
          if (selectedAdminId == null) {
            binding.button.isEnabled = false
            binding.textView3.text = texts.selectAdminText
            binding.titleText.isVisible = true
          } else  {
            binding.textView3.text = texts.adminChosenText
            binding.button.visibility = View.VISIBLE
            binding.textView4.visibility = View.VISIBLE
            toggleChosenAdminGroupVisibility(true, true)
            loadChosenAdmin(selectedAdminId!!)
          }
        }
        else -> Unit
      }
    }
  }

  private fun observeSelectedAdmin() {
    observeEvent(confirmViewModel.result) {
      // contentIfNotHandled yields the id only on first read, so a re-delivered event is not
      // applied twice.
      it.contentIfNotHandled?.also { adminId ->
        this.selectedAdminId = adminId
        binding.button.isEnabled = true
        binding.button.visibility = View.VISIBLE
        binding.textView4.visibility = View.VISIBLE
        toggleChosenAdminGroupVisibility(true, true)
        loadChosenAdmin(adminId)
      }
    }
  }

  private fun loadChosenAdmin(adminId: Long) {
    collectFlow(adminViewModel.loadMemberStatus(adminId)) {
      binding.subtitleText.text = it.name
      // Avatar, or a 40dp placeholder drawn with 18sp text, cropped to a circle.
      Glide.with(requireContext()).loadAvatar(
        name = it.name,
        avatar = it.avatar,
        placeHolderSize = Size(40.dpToPx(), 40.dpToPx()),
        textSize = 18.spToPx()
      ).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(
        binding.imageView2
      )
    }
  }

  /**
   * canBeRemoved defaults to false, so hiding the group also hides the remove button.
   */
  private fun toggleChosenAdminGroupVisibility(visible: Boolean, canBeRemoved: Boolean = false) {
    binding.group2.isVisible = visible

    binding.imageButton.isVisible = canBeRemoved
  }

  protected open fun onViewInflated() = Unit

  /**
   * While loading, the label is cleared and the button disabled so the progress view shows alone;
   * false restores submitText.
   */
  protected fun setLoading(flag: Boolean) {
    if (flag) {
      dialogBinding.progressView.visibility = View.VISIBLE
      dialogBinding.button.isEnabled = false
      dialogBinding.button.text = String.emptyString()
    } else {
      dialogBinding.progressView.visibility = View.GONE
      dialogBinding.button.isEnabled = true
      dialogBinding.button.text = submitText
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = ProgressFrameBinding.inflate(inflater, container, false)
    // Runs after binding is assigned but before listeners and observers, so overrides can use
    // dialogBinding.
    onViewInflated()

    // Keeps the content above the system bars
    binding.root.applyInsetsListener { v, insets, _ ->
      v.applyPadding(
        bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
      )
      insets
    }

    // Pops this screen before running the subclass callback.
    binding.imageButton2.setOnClickListener {
      findNavController().popBackStack()
      onConfirmed()
    }

    binding.textView4.setOnClickListener {
      findNavController().popBackStack()
      onCancelled()
    }

    binding.button.text = submitText
    binding.button.setOnClickListener {
      setLoading(true)
      onSubmit()
    }

    // Clearing the choice disables submit and shows titleText again so another admin can be
    // picked.
    binding.imageButton.setOnClickListener {
      binding.button.isEnabled = false
      binding.titleText.isVisible = true
      toggleChosenAdminGroupVisibility(false)
      selectedAdminId = null
    }

    binding.titleText.setOnClickListener {
      navigateSafely(findNavController(), nextDirections)
    }

    // Starts hidden until the admin state or a picked admin shows the group.
    toggleChosenAdminGroupVisibility(false)
    binding.group.isVisible = false

    observeAdminState()
    observeSelectedAdmin()

    // With exactly one member, that member's id is set automatically; any other count leaves it
    // unset.
    collectFlow(confirmViewModel.loadMembers()) { family ->
      if (family.size == 1) {
        confirmViewModel.setMemberId(family[0].id)
      }
    }
    return binding.root
  }
}
