package gsontypes

import com.google.gson.reflect.TypeToken
import sbp.payments.sdk.data.entity.BankInfoResponse

/** The Gson type of the SBP bank directory ([BankInfoResponse]). */
internal class GsonDictionaryType : TypeToken<BankInfoResponse>()
