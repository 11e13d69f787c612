/*
 * Builds push notification attributes. push_type is always included, while id, title and text are
 * included only when non-null. The result is returned as a read-only copy made by toMap.
 */
package app.analytics2

class PushEvent(
    private val pushType: String,
    private val pushId: String? = null,
    private val pushTitle: String? = null,
    private val pushText: String? = null
) : AttributesProvider {
    override fun getAttributes(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
        this["push_type"] = pushType
        if (pushId != null) this["push_id"] = pushId
        if (pushTitle != null) this["push_title"] = pushTitle
        if (pushText != null) this["push_text"] = pushText
    }.toMap()
}
