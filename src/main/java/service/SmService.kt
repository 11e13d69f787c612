package service

/**
 * The state monitor the member card resolves from Koin (SmServiceProvider): whether the app is in
 * the foreground now, [activestate.ActiveStateHolder]. The card holds it as its geo monitor.
 */
typealias SmService = activestate.ActiveStateHolder
