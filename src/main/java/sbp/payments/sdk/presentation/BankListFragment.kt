/*
 * Shows the bank list for an SBP payment link passed as the url argument. onViewCreated sets the
 * title from the link type and attaches the adapter. It also restores the search text from the
 * view model's selected state, starts the url and text collectors while resumed, and hooks a
 * watcher to the search field. The view model initializer, click handler, collectors and watcher
 * each receive this fragment.
 */
package sbp.payments.sdk.presentation

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.style.isQrLink
import app.style.isSubLink
import bank.list.BankListAdapter
import app.presentation.banks.BankItemClickHandler
import app.presentation.banks.BankListViewModel
import app.presentation.banks.SearchTextWatcher
import app.presentation.banks.TextCollectorCoroutine
import app.presentation.banks.UrlCollectorCoroutine
import app.presentation.banks.ViewModelInitializer
import androidx.core.os.bundleOf
import resources.R

class BankListFragment : Fragment(R.layout.fragment_bank_list) {

    /** Built on first use by [ViewModelInitializer] with the url argument; read by the list helpers. */
    val viewModel: Lazy<BankListViewModel> = lazy(ViewModelInitializer(this))

    @JvmField
    internal val adapter = BankListAdapter(BankItemClickHandler(this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both checks run in order, so a url that passes both the QR and the subscription test
        // gets the subscription title. A url that passes neither keeps the layout's own title.
        view.findViewById<TextView>(R.id.title)?.let { textView ->
            requireArguments().getString("sbp.payments.sdk.presentation.url")?.let { url ->
                if (url.isQrLink()) {
                    textView.text = getString(R.string.qr_payment_title)
                }
            }
            requireArguments().getString("sbp.payments.sdk.presentation.url")?.let { url ->
                if (url.isSubLink()) {
                    textView.text = getString(R.string.subscription_payment_title)
                }
            }
        }
        view.findViewById<RecyclerView>(R.id.bank_list)?.adapter = adapter
        // Reading value here builds the view model if it isn't built yet. The text is restored
        // before the watcher is attached below, so this setText doesn't reach SearchTextWatcher.
        viewModel.value.selectedState.value?.let { text ->
            view.findViewById<EditText>(R.id.search_field)?.setText(text)
        }
        // Each block pauses when the lifecycle falls below resumed and is cancelled when it is
        // destroyed.
        lifecycleScope.launchWhenResumed { UrlCollectorCoroutine(this@BankListFragment) }
        lifecycleScope.launchWhenResumed { TextCollectorCoroutine(this@BankListFragment) }
        view.findViewById<EditText>(R.id.search_field)?.addTextChangedListener(SearchTextWatcher(this))
    }

    companion object {
        /** A list fragment for an SBP QR or subscription [url], passed as its required argument. */
        fun newInstance(url: String): BankListFragment = BankListFragment().apply {
            // The key must match the one onViewCreated reads, because the url is looked up by this
            // exact string.
            arguments = bundleOf("sbp.payments.sdk.presentation.url" to url)
        }
    }
}
