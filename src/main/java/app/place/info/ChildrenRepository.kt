package app.place.info

import androidx.lifecycle.LiveData

/**
 * Source of the members' map-marker messages. [liveMessages] emits the id of the member whose
 * message just changed; the message itself is read from the implementation.
 */
interface ChildrenRepository {
    val liveMessages: LiveData<Long>
}
