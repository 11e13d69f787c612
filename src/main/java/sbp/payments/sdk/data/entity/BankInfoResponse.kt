/*
 * Gson model of the bank list payload: a version string plus bank entries.
 */
package sbp.payments.sdk.data.entity

import com.google.gson.annotations.SerializedName

internal data class BankInfoResponse(
    @SerializedName("version") val version: String,
    @SerializedName("dictionary") val dictionary: List<BankInfoData>
)
