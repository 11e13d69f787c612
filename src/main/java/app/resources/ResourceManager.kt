package app.resources

/**
 * Resource access is declared once, as [resources.ResourceManager]; this name points at it.
 */
typealias ResourceManager = resources.ResourceManager
