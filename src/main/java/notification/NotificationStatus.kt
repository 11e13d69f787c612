package notification

/**
 * What the user did with a notification or push, as reported back to the server. [feedback] is
 * the action string sent in SendFeedBackDto; it uses the server's status names (see MessageStatus).
 */
enum class NotificationStatus(val feedback: String) {
    RECEIVED("Received"),
    READ("Read"),
    CANCELED("Canceled")
}
