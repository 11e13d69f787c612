package app.viewmodel

/**
 * The whole state a screen renders at one moment. [BaseViewModel2] holds the current one and
 * screens redraw from each new value.
 */
interface UiState
