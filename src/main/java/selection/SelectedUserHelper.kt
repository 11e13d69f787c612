package selection

import android.content.Context
import androidx.core.content.edit

/**
 * Keeps the main screen's member selection across screen re-creation: on creation it restores the
 * last saved selection into [store], and [select] saves a new one and passes it on.
 */
class SelectedUserHelper(context: Context, private val store: SelectedUserStore) {
    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    init {
        if (preferences.contains(KEY_SELECTED)) {
            store.select(preferences.getLong(KEY_SELECTED, 0L))
        }
    }

    fun select(userId: Long?) {
        preferences.edit {
            if (userId == null) remove(KEY_SELECTED) else putLong(KEY_SELECTED, userId)
        }
        store.select(userId)
    }

    private companion object {
        const val PREFERENCES = "selected_user"
        const val KEY_SELECTED = "selected_user_id"
    }
}
