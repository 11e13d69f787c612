package app.auth

/**
 * The session store is declared once, as [auth.AuthStore]; this name points at it.
 */
typealias AuthStore = auth.AuthStore
