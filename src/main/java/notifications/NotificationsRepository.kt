package notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.notification.Notification2
import common.Event

/**
 * In-app notifications that arrive while the app is open (from the push handler). The main screen
 * shows each one once as a banner.
 */
class NotificationsRepository {
    private val notificationsData = MutableLiveData<Event<Notification2>>()

    fun notifications(): LiveData<Event<Notification2>> = notificationsData

    private val pushesData = MutableLiveData<PushMessage>()

    /** Data pushes received while the app runs (e.g. type 3: join the family with a code). */
    fun pushes(): LiveData<PushMessage> = pushesData

    /** Publishes a received data push; safe from any thread. */
    fun postPush(push: PushMessage) {
        pushesData.postValue(push)
    }

    /** Publishes a notification; safe from any thread. */
    fun post(notification: Notification2) {
        notificationsData.postValue(Event(notification))
    }
}

/** A data push: its numeric [type] and its [payload]. */
data class PushMessage(val type: Int, val payload: Payload) {
    fun hasType(expected: Int): Boolean = type == expected

    /** Push payload fields the app reads; [familyCode] is the invite code of a join push. */
    data class Payload(val familyCode: String?)
}
