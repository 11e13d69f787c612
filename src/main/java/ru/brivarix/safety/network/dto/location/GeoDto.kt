/*
 * Represents one location sample with optional coordinates, radius, timestamps, motion type, speed
 * and power, and makes it Parcelable so it can be written to and read from an Android Parcel. The
 * parcel constructor and writeToParcel must agree on field order and on the presence-flag
 * convention. CREATOR rebuilds instances through that constructor. toGeoPoint narrows a sample to
 * its position fields.
 */
package ru.brivarix.safety.network.dto.location

import android.os.Parcel
import android.os.Parcelable
import app.models.GeoHistory

data class GeoDto(
    val id: String?,
    val lon: Double?,
    val lat: Double?,
    val alt: Double?,
    val radius: Double?,
    val time: Long?,
    val motionType: String?,
    val speed: Double?,
    val power: Int?,
    val sourceTime: Long?,
) : Parcelable {
    // Each nullable value is preceded by a presence flag (0 = null)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
    )

    companion object {
        // @JvmField exposes CREATOR as a static field, which Android's Parcelable mechanism looks
        // up by that exact name.
        @JvmField
        val CREATOR = object : Parcelable.Creator<GeoDto> {
            override fun createFromParcel(parcel: Parcel): GeoDto {
                return GeoDto(parcel)
            }

            override fun newArray(size: Int): Array<GeoDto?> {
                return arrayOfNulls(size)
            }
        }

        // Declared as an extension inside the companion, so it is usable only where
        // GeoDto.Companion's members are in scope; only lon, lat, alt and radius carry over,
        // passed as they are, including nulls.
        fun GeoDto.toGeoPoint(): GeoHistory = GeoHistory(
            lon,
            lat,
            alt,
            radius
        )
    }

    /**
     * Order must mirror the parcel constructor exactly: id, lon, lat, alt, radius, time,
     * motionType, speed, power, sourceTime. For example, lat = null writes only a 0 flag, and the
     * reader then skips readDouble for that field, keeping later fields aligned.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Strings need no presence flag because writeString and readString handle null
            // themselves.
            writeString(id)
            if (lon != null) {
                writeInt(1)
                // lon is a val, so the null check smart-casts it to Double for writeDouble.
                writeDouble(lon)
            } else {
                writeInt(0)
            }
            if (lat != null) {
                writeInt(1)
                writeDouble(lat)
            } else {
                writeInt(0)
            }
            if (alt != null) {
                writeInt(1)
                writeDouble(alt)
            } else {
                writeInt(0)
            }
            if (radius != null) {
                writeInt(1)
                writeDouble(radius)
            } else {
                writeInt(0)
            }
            if (time != null) {
                writeInt(1)
                writeLong(time)
            } else {
                writeInt(0)
            }
            writeString(motionType)
            if (speed != null) {
                writeInt(1)
                writeDouble(speed)
            } else {
                writeInt(0)
            }
            if (power != null) {
                writeInt(1)
                writeInt(power)
            } else {
                writeInt(0)
            }
            if (sourceTime != null) {
                writeInt(1)
                writeLong(sourceTime)
            } else {
                writeInt(0)
            }
        }
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int = 0
}
