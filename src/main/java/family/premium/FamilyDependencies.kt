/*
 * Bundles a family config store, extended preferences and a group repository as private
 * constructor values.
 */
package family.premium

import app.preferences.ExtendedPreferences
import repository.GroupRepository
import ru.brivarix.safety.family.config.FamilyConfigStore

class FamilyDependencies(
    private val config: FamilyConfigStore,
    private val storage: ExtendedPreferences,
    private val familyRepository: GroupRepository
)
