/*
 * Declares Koin bindings: the group repository and the manager that consumes it, resolved through
 * get(), plus a view model.
 */
package elledex

import app.family.sync.FenleVelManager
import app.family.sync.GroupsRepository
import org.koin.dsl.module
import app.family.UsersInfoViewModel

val appModule = module {

    single {
        GroupsRepository(
            apiProvider = get()
        )
    }

    single {
        FenleVelManager(
            groupsRepository = get(),
            locationRepository = get(),
            profileRepository = get(),
            editFamilyRepository = get(),
            familyRepository = get()
        )
    }


    // factory returns a fresh UsersInfoViewModel per request, whereas single shares one instance.
    factory {
        UsersInfoViewModel(
            usersInfoUpdater = get(),
            sessionInfo = get(),
            errorHandler = get()
        )
    }
}
