/*
 * Bank entry that can travel in a Parcel. writeToParcel and the Parcel constructor must keep the
 * same field order: name, logo URL, then link.
 */
package sbp.payments.sdk.entity

import android.os.Parcel
import android.os.Parcelable

data class BankDictionary(
    val bankName: String,
    val logoURL: String,
    val dboLink: String,
) : Parcelable {

    /**
     * A null string read back becomes empty, so no field is ever null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bankName)
        parcel.writeString(logoURL)
        parcel.writeString(dboLink)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR, the name Android's Parcelable framework looks up to rebuild
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<BankDictionary> {
        override fun createFromParcel(parcel: Parcel) = BankDictionary(parcel)

        override fun newArray(size: Int) = arrayOfNulls<BankDictionary?>(size)
    }
}
