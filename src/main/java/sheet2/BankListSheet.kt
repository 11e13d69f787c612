/*
 * Closes itself once a bank app has been opened. onViewCreated adds BankListFragment to the child
 * fragment manager with the url argument, listens there for the result BankSelectionCollector
 * sets, wires the close button and picks the header text by url kind. The show method is the entry
 * point and must supply the url, since later steps read it with !!.
 */
package sheet2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.resources.Ids
import app.resources.Layouts
import app.resources.Strings
import app.resources.Styles
import app.style.isQrLink
import app.style.isSubLink
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import sbp.payments.sdk.presentation.BankListFragment

/**
 *  Bottom sheet that hosts [BankListFragment] for the payment url passed in its arguments.
 */
internal class BankListSheet : BottomSheetDialogFragment() {

    /**
     * Forces the expanded state so the list opens at full height rather than peeking.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        // The tag check avoids adding a second fragment when the sheet is recreated and the child
        // fragment manager has restored the old one.
        if (childFragmentManager.findFragmentByTag("sbp.payments.sdk.presentation.BankListFragment") == null) {
            // commitAllowingStateLoss lets the commit run even after state was saved, at the cost
            // of the change not being restored.
            childFragmentManager.beginTransaction()
                .replace(
                    Ids.bank_list_container,
                    BankListFragment().apply {
                        arguments = bundleOf(
                            "sbp.payments.sdk.presentation.url" to this@BankListSheet.requireArguments()
                                .getString("sbp.payments.sdk.presentation.url")!!
                        )
                    },
                    "sbp.payments.sdk.presentation.BankListFragment"
                )
                .commitAllowingStateLoss()
        }

        // Tied to viewLifecycleOwner, so the listener is dropped with the view, and a result set
        // meanwhile is delivered once it is started again.
        childFragmentManager.setFragmentResultListener(
            "sbp.payments.sdk.request.key",
            viewLifecycleOwner
        ) { key, result ->
            if (key == "sbp.payments.sdk.request.key") {
                // getBoolean gives false when the flag is absent, so only an explicit true
                // dismisses.
                if (result.getBoolean("sbp.payments.sdk.opened")) {
                    dismiss()
                }
            }
        }

        view.findViewById<ImageView>(Ids.close_button)?.run {
            setOnClickListener {
                // The state-loss variant lets the close tap dismiss even after state was saved.
                dismissAllowingStateLoss()
            }
        }

        // QR links get header_text_qr and subscription links get header_text_sub; any other url
        // keeps the layout's text. A url matching both would show the subscription text, since it
        // is set last.
        this@BankListSheet.view?.findViewById<TextView>(Ids.header_text)?.apply {

            requireArguments().getString("sbp.payments.sdk.presentation.url")?.let { url ->
                if (url.isQrLink()) {
                    this.text = getString(Strings.header_text_qr)
                }
            }

            requireArguments().getString("sbp.payments.sdk.presentation.url")?.let { url ->
                if (url.isSubLink()) {
                    this.text = getString(Strings.header_text_sub)
                }
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(Layouts.layout_bottom_sheet, container, false)
    }

    /**
     * Applies the SDK's bottom sheet dialog style to this sheet.
     */
    override fun getTheme(): Int {
        return Styles.Widget_Test_BottomSheetDialog
    }

    companion object {
        /** Shows a new sheet for the SBP QR or subscription [url] in [fragmentManager]. */
        fun show(fragmentManager: FragmentManager, url: String) {
            BankListSheet().apply {
                // Storing the url in the arguments lets it survive recreation and reach
                // onViewCreated and BankListFragment.
                arguments = bundleOf("sbp.payments.sdk.presentation.url" to url)
            }.show(fragmentManager, "sbp.payments.sdk.presentation.BankListSheet")
        }
    }
}
