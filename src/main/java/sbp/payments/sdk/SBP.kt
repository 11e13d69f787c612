/*
 * Public entry point that checks a payment link and then shows a bank-picker sheet, builds a
 * bank-list fragment or returns a flow of banks for it. init fills the shared SbpSdkHolder with a
 * default DI configuration and an application context. Each public method resolves the repository
 * from the SDK's Koin container and rejects a null link. It then verifies the link as a QR link
 * or, failing that, as a subscription link before using it.
 */
package sbp.payments.sdk

import android.content.Context
import androidx.fragment.app.FragmentManager
import di.DiConfig
import di2.SbpSdkHolder
import domain.BankInfoRepository
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.Flow
import bank.repository.BankInfoRepository as BankInfoRepositoryImpl
import sbp.payments.sdk.entity.BankDictionary
import sbp.payments.sdk.exception.InvalidUrlStringException
import sbp.payments.sdk.presentation.BankListFragment
import sheet2.BankListSheet
import app.style.getSdkInstance
import app.style.isQrLink
import app.style.isSubLink

object SBP {

    const val REQUEST_KEY = "sbp.payments.sdk.request.key"

    const val PARAM_OPENED = "sbp.payments.sdk.opened"

    /**
     * Only empty slots are filled, so repeated calls keep the first configuration. The context is
     * held as a weak application-context reference and is replaced once it has been collected.
     */
    fun init(context: Context) {
        if (SbpSdkHolder.instance == null) {
            SbpSdkHolder.instance = DiConfig.DEFAULT
        }
        if (SbpSdkHolder.contextRef?.get() == null) {
            SbpSdkHolder.contextRef = WeakReference(context.applicationContext)
        }
    }

    fun showBankSelectorBottomSheetDialog(fragmentManager: FragmentManager, url: String?) {
        getBankInfoRepository()
        // Accepts only QR links or subscription links
        if (url == null) {
            throw InvalidUrlStringException(null)
        }
        // A link that is neither a QR link nor a subscription link throws
        // InvalidUrlStringException carrying that link; a null link throws with null.
        if (url.isQrLink()) {
            BankInfoRepositoryImpl.verifyQrUrl(url)
        } else {
            if (!url.isSubLink()) {
                throw InvalidUrlStringException(url)
            }
            BankInfoRepositoryImpl.verifySubUrl(url)
        }

        BankListSheet.show(
            fragmentManager = fragmentManager,
            url = url,
        )
    }

    fun showBankSelectorFragment(url: String?): BankListFragment {
        getBankInfoRepository()
        if (url == null) {
            throw InvalidUrlStringException(null)
        }
        if (url.isQrLink()) {
            BankInfoRepositoryImpl.verifyQrUrl(url)
        } else {
            if (!url.isSubLink()) {
                throw InvalidUrlStringException(url)
            }
            BankInfoRepositoryImpl.verifySubUrl(url)
        }
        return BankListFragment.newInstance(url)
    }

    fun getBankList(url: String?): Flow<List<BankDictionary>> {
        val repository = getBankInfoRepository()
        if (url == null) {
            throw InvalidUrlStringException(null)
        }
        if (url.isQrLink()) {
            BankInfoRepositoryImpl.verifyQrUrl(url)
        } else {
            if (!url.isSubLink()) {
                throw InvalidUrlStringException(url)
            }
            BankInfoRepositoryImpl.verifySubUrl(url)
        }
        // The flow is built only for a link that passed verification above.
        return repository.observeBanks(url)
    }

    private fun getBankInfoRepository(): BankInfoRepository {
        return getSdkInstance().koin.get()
    }
}
