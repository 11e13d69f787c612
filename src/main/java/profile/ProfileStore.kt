package profile

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * What another screen hands back to the profile editor: a name to apply (flag 2), with a
 * confirmation when it is to be saved at once. It starts empty, with no flag set.
 */
class ProfileStore {

    /** A hand-back: its [flags] and what it carries. */
    data class Model(val flags: Int = 0, val payload: Payload = Payload()) {
        /** True when every bit of [flag] is set. */
        fun hasFlag(flag: Int): Boolean = flags and flag == flag && flag != 0
    }

    /** The [name] handed back and, when it is to be saved at once, its [confirmed] mark. */
    data class Payload(val name: String? = null, val confirmed: Any? = null)

    private val mutableState = MutableStateFlow(Model())

    /** The latest hand-back; the editor reads it while it is shown. */
    val state: StateFlow<Model> = mutableState.asStateFlow()
}
