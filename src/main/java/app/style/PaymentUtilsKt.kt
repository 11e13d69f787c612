package app.style

import org.koin.core.KoinApplication
import com.google.gson.Gson
import di2.SbpSdkHolder
import gsontypes.GsonDictionaryType
import gsontypes.GsonListType
import sbp.payments.sdk.data.entity.BankInfoData as BankInfo
import sbp.payments.sdk.data.entity.BankInfoResponse
import sbp.payments.sdk.exception.SbpLibraryNotInitializedException

internal fun String.parseDictionary(gson: Gson): List<BankInfo> {
    val response: BankInfoResponse = gson.fromJson(this, GsonDictionaryType().type)
    return response.dictionary
}

fun String.isQrLink(): Boolean {
    // Only the host's text before its first dot is checked, case-insensitively ("https://qr.nspk.ru/..."
    // gives "qr"); without a scheme the string itself is used, so "QR1.x" and "qr" both match.
    val schemaName = substringAfter(delimiter = "://").substringBefore(delimiter = ".")
    val isQrLink = schemaName.startsWith(
        prefix = "qr",
        ignoreCase = true
    )
    return isQrLink
}

fun String.isSubLink(): Boolean {
    val schemaName = substringAfter(delimiter = "://").substringBefore(delimiter = ".")
    val isSubLink = schemaName.startsWith(
        prefix = "sub",
        ignoreCase = true
    )
    return isSubLink
}

/**
 * Throws when SbpSdkHolder.instance is null.
 */
fun getSdkInstance(): KoinApplication = SbpSdkHolder.instance
    ?: throw SbpLibraryNotInitializedException

/**
 * A null receiver gives an empty list instead of calling Gson.
 */
fun String?.parseList(gson: Gson): List<String> {
    val array = this?.let {
        gson.fromJson<List<String>>(
            it,
            GsonListType().type
        )
    }
    return array ?: emptyList()
}
