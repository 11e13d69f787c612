package activestate

/** Tells whether the app is in the foreground now. */
interface ActiveSetter {
    fun isActive(): Boolean
}
