package app.presentation.banks

/**
 * What happened on the bank list that the screen acts on once, e.g. a bank was picked.
 */
sealed interface BankSelectionEvent
