package ru.brivarix.safety.family.main

/**
 * Implemented by a screen that shows overlays (the tutorial) on top of itself; called once the
 * overlay is closed so the screen can continue its own start sequence.
 */
interface OverlayListener {
    fun onOverlayClosed()
}
