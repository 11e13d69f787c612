/*
 * Carries whether the current user is an admin, along with the family members, which the view
 * model sorts with admins first.
 */
package family.users

import app.userview.UserData

data class EditFamilyResult(val isAdmin: Boolean, val users: List<UserData>)
