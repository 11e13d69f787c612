package app.analytics

/**
 * The backend environment is declared once, as [environment.ApiEnvironment]; this name points at it.
 */
typealias ApiEnvironment = environment.ApiEnvironment
