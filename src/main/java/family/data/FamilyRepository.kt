/*
 * Reaches FamilyApi through the delegate that FamilyApiProvider supplies and exposes one suspend
 * call on it.
 */
package family.data

import app.api.FamilyApi
import app.api.FamilyApiProvider

class FamilyRepository(
    apiProvider: FamilyApiProvider
) {
    private val api: FamilyApi by apiProvider.apiDelegate()

    suspend fun refresh() {
        api.logout()
    }
}
