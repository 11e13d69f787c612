package app.viewmodel

/**
 * A single-use instruction a view model sends its screen (navigate, show a dialog, ask for a
 * permission). Screens handle each one once; [BaseViewModel2] emits them on its event flow.
 */
interface Action
