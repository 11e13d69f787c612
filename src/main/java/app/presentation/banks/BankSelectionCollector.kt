/*
 * Reacts to each bank selection. An unresolved link or a failed launch shows an error dialog.
 * Otherwise the bank's dboLink is opened, its scheme is stored as a recent choice under the cache
 * key for the url's kind, and the host is told. Events arrive from selectionFlow through
 * TextCollectorCoroutine. The fragment result set at the end is what makes BankListSheet dismiss
 * itself.
 */
package app.presentation.banks

import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import app.resources.Strings
import app.style.isQrLink
import app.style.isSubLink
import app.style.parseList
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import deeplink.DeepLinkResult
import kotlinx.coroutines.flow.FlowCollector
import sbp.payments.sdk.SBPResult
import sbp.payments.sdk.data.entity.CacheKey
import sbp.payments.sdk.exception.InvalidUrlStringException
import sbp.payments.sdk.presentation.BankListFragment

class BankSelectionCollector(
    private val fragment: BankListFragment,
) : FlowCollector<BankSelectionEvent> {
    override suspend fun emit(value: BankSelectionEvent) {
        // Other BankSelectionEvent kinds are ignored.
        if (value is BankSelected) {
            val bankDictionary = value.bankDictionary
            val isResolved = value.isResolved

            // Only NOT_RESOLVED stops here; any other result still tries to open the link.
            if (isResolved == DeepLinkResult.NOT_RESOLVED) {

                MaterialAlertDialogBuilder(fragment.requireContext())
                    .setTitle(Strings.bank_title)
                    .setMessage(Strings.failed_title)
                    .setPositiveButton(android.R.string.ok, null)
                    .setCancelable(true)
                    .show()

            } else {

                // runCatching catches a failing startActivity, such as ActivityNotFoundException
                // when no app handles the link, instead of letting it escape the collector.
                val kotlinResult = runCatching {
                    fragment.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(bankDictionary.dboLink))
                    )
                }

                if (kotlinResult.exceptionOrNull() != null) {
                    MaterialAlertDialogBuilder(fragment.requireContext())
                        .setTitle(Strings.bank_title)
                        .setMessage(Strings.failed_title)
                        .setPositiveButton(android.R.string.ok, null)
                        .setCancelable(true)
                        .show()
                }

                if (kotlinResult.isSuccess) {

                    val url: String? = fragment.viewModel.value.url
                    if (url == null) {
                        throw InvalidUrlStringException(null)
                    }

                    // Keep the three most recently chosen bank schemes, newest first
                    if (url.isQrLink()) {

                        fragment.viewModel.value.apply {
                            val list = arrayListOf<String>()
                            val selectedBanks: String? =
                                cacheDataRepository.load(CacheKey.LAST_QR_SELECTED)
                            // Reads back the JSON list of schemes that the save below writes with
                            // the same gson.
                            val array = selectedBanks.parseList(gson = gson)
                            list.addAll(array)
                            // The scheme is the text before the first colon, so "bank100:pay?x"
                            // gives "bank100"; a link without a colon is kept whole.
                            var scheme = bankDictionary.dboLink.substringBefore(':')

                            // Removing first keeps each scheme once. For example, stored [b, a, c]
                            // and choosing a gives [a, b, c], while choosing d gives [d, b, a]
                            // after take(3).
                            list.remove(scheme)
                            list.add(0, scheme)

                            val result = list.take(3)

                            cacheDataRepository.save(
                                CacheKey.LAST_QR_SELECTED,
                                gson.toJson(result)
                            )
                        }

                    } else if (url.isSubLink()) {
                        // The same steps as the QR branch, kept under LAST_SUB_SELECTED so the two
                        // kinds of link have separate recent lists.
                        fragment.viewModel.value.apply {
                            val list = arrayListOf<String>()
                            val selectedBanks: String? =
                                cacheDataRepository.load(CacheKey.LAST_SUB_SELECTED)
                            val array = selectedBanks.parseList(gson = gson)
                            list.addAll(array)
                            var scheme = bankDictionary.dboLink.substringBefore(':')

                            list.remove(scheme)
                            list.add(0, scheme)

                            val result = list.take(3)

                            cacheDataRepository.save(
                                CacheKey.LAST_SUB_SELECTED,
                                gson.toJson(result)
                            )
                        }
                    } else {
                        // Runs only after the bank was launched, and propagates out of collect in
                        // TextCollectorCoroutine.
                        throw InvalidUrlStringException(url)
                    }

                    // The activity is told only while the fragment is attached; as? skips hosts
                    // that do not implement SBPResult.
                    if (fragment.isAdded) {
                        (fragment.activity as? SBPResult)?.onBankSelected()
                    }

                    // BankListSheet listens for this key on its child fragment manager, which
                    // hosts this fragment, and dismisses itself when the flag is true.
                    fragment.parentFragmentManager.setFragmentResult(
                        "sbp.payments.sdk.request.key",
                        bundleOf("sbp.payments.sdk.opened" to true)
                    )
                }

            }


        }
    }
}
