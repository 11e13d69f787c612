/*
 * Gson model of one bank entry, mapping JSON keys such as package_name onto fields.
 */
package sbp.payments.sdk.data.entity

import com.google.gson.annotations.SerializedName

internal data class BankInfoData(
    @SerializedName("schema") val schema: String,
    @SerializedName("package_name") val packageName: String,
    @SerializedName("bankName") val bankName: String,
    @SerializedName("logoURL") val logoURL: String,
)
