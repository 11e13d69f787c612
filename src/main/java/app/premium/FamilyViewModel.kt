/*
 * Hands its error handler to the base view model and keeps a group repository.
 */
package app.premium

import app.error.ErrorHandler
import repository.GroupRepository
import app.viewmodel.BaseViewModel

class FamilyViewModel (
    private val familyRepository: GroupRepository,
    errorHandler: ErrorHandler
) : BaseViewModel(errorHandler) {



}
