package invite2

/** State of an invite handling process with possible duplicates. */
class InviteState(val flow: InviteFlow) {
    private var lastStep = -1
    /**
     * Returns true only for a step above every earlier one, so repeated or older steps are
     * dropped.
     */
    fun advanceTo(step: Int) = if (step > lastStep) {
        lastStep = step
        true
    } else {
        false
    }

    companion object
}
