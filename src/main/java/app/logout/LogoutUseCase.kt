package app.logout

/**
 * The user's own logout is declared once, as [logout.LogoutUseCase]; this name points at it.
 */
typealias LogoutUseCase = logout.LogoutUseCase
