/*
 * Carries one motion fix (position, radius, power, optional type and time) as a Parcelable. It is
 * written field by field and rebuilt by the CREATOR companion.
 */
package ru.brivarix.safety.family.user.details.data

import android.os.Parcel
import android.os.Parcelable
import app.map.GeoPoint
import java.util.Date

data class MotionLocation(
    val position: GeoPoint,
    val radius : Double,
    val power : Int,
    val motionType: String?,
    val time : Date
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads in createFromParcel must follow exactly this write order, or fields are decoded from
     * the wrong bytes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The position is stored with writeValue and read back with this class's loader, then cast
        // to GeoPoint.
        dest.writeValue(this.position)
        dest.writeDouble(this.radius)
        dest.writeInt(this.power)
        dest.writeString(this.motionType)
        // The Date is serialized and later cast back after readSerializable.
        dest.writeSerializable(this.time)
    }

    companion object CREATOR : Parcelable.Creator<MotionLocation> {

        override fun createFromParcel(parcel: Parcel) =
            MotionLocation(
                parcel.readValue(MotionLocation::class.java.classLoader) as GeoPoint,
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readSerializable() as Date
            )

        override fun newArray(size: Int) = arrayOfNulls<MotionLocation>(size)
    }
}
