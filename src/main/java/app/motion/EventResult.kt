/*
 * Models the entries of an event list under one sealed type whose time each subclass fills from
 * its own date: a bare timestamp, a motion interval that takes its start, or an SOS alert that
 * takes its alert time. MotionEvent2 values are built from network data by the mapper in this
 * package. SosResult carries the alerting member's details together with the viewer's own
 * UserData. MotionEvent2 and SosResult define equals, hashCode and toString by hand over all of
 * their constructor fields, so two entries with the same fields compare equal.
 */
package app.motion

import app.family.ui2.AddressHolder
import app.map.GeoPoint
import app.userview.UserData
import java.util.Date
import phone.PhoneNumber
import ru.brivarix.safety.family.user.UserAvatar
import ru.brivarix.safety.family.user.details.data.MotionLocation
import utils.emptyString

sealed class EventResult(
        val time: Date
) {
    /**
     * Carries nothing but its time and keeps the default identity equality, so two TimedEvents
     * with the same date are not equal.
     */
    class TimedEvent(
            time: Date
    ) : EventResult(time)

    class MotionEvent2(
            val id: String,
            val locations: List<MotionLocation>,
            val timeFrom: Date,
            val timeTo: Date,
            val eventType: LocationType,
            val distance: Float
    ) : EventResult(timeFrom) {
        /**
         * Equality covers every constructor field; time needs no separate check because it is
         * always timeFrom.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MotionEvent2) return false

            if (id != other.id) return false
            if (locations != other.locations) return false
            if (timeFrom != other.timeFrom) return false
            if (timeTo != other.timeTo) return false
            if (eventType != other.eventType) return false
            if (distance.compareTo(other.distance) != 0) return false

            return true
        }

        /**
         * Combines field hashes as result = 31 * result + next, in the same field order as equals;
         * for example, an id hash of 1 and a locations hash of 2 give 33 before timeFrom is added.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + locations.hashCode()
            result = 31 * result + timeFrom.hashCode()
            result = 31 * result + timeTo.hashCode()
            result = 31 * result + eventType.hashCode()
            result = 31 * result + distance.hashCode()
            return result
        }

        override fun toString(): String {
            return "MotionEvent(" +
                    "id=$id, " +
                    "locations=$locations, " +
                    "timeFrom=$timeFrom, " +
                    "timeTo=$timeTo, " +
                    "eventType=$eventType, " +
                    "distance=$distance" +
                    ")"
        }
    }

    class SosResult(
            val notificationId: Long,
            val userId: Long,
            val name: String,
            val avatar: UserAvatar,
            val location: GeoPoint?,
            val power: Int?,
            val phone: PhoneNumber,
            val timeSos: Date,
            val showActions: Boolean,
            val me: UserData,
            var state: SosState
    ) : EventResult(timeSos) {

        /**
         * Computed once when the object is created; a null location yields an AddressHolder made
         * from a string instead of a point. It is left out of equals and hashCode because it
         * follows from location.
         */
        val mapLocation =
                if (location != null) {
                    AddressHolder(location)
                } else {
                    AddressHolder(String.emptyString())
                }

        /**
         * state is a var yet takes part in equals and hashCode, so changing it after creation
         * changes both results.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SosResult) return false

            if (notificationId != other.notificationId) return false
            if (userId != other.userId) return false
            if (name != other.name) return false
            if (avatar != other.avatar) return false
            if (location != other.location) return false
            if (power != other.power) return false
            if (phone != other.phone) return false
            if (timeSos != other.timeSos) return false
            if (showActions != other.showActions) return false
            if (me != other.me) return false
            if (state != other.state) return false

            return true
        }

        override fun hashCode(): Int {
            var result = notificationId.hashCode()
            result = 31 * result + userId.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + avatar.hashCode()
            // A null location or power adds 0 at its step.
            result = 31 * result + (location?.hashCode() ?: 0)
            result = 31 * result + (power?.hashCode() ?: 0)
            result = 31 * result + phone.hashCode()
            result = 31 * result + timeSos.hashCode()
            result = 31 * result + showActions.hashCode()
            result = 31 * result + me.hashCode()
            result = 31 * result + state.hashCode()
            return result
        }

        override fun toString(): String {
            return "SosResult(" +
                    "notificationId=$notificationId, " +
                    "userId=$userId, " +
                    "name=$name, " +
                    "avatar=$avatar, " +
                    "location=$location, " +
                    "power=$power, " +
                    "phone=$phone, " +
                    "timeSos=$timeSos, " +
                    "showActions=$showActions, " +
                    "me=$me, " +
                    "state=$state" +
                    ")"
        }
    }
}
