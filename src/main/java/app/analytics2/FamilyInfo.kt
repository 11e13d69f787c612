/*
 * Serializes a family role into a one-entry JSON object keyed by familyKey. It returns null when
 * familyKey is null or when memberCount is one or less.
 */
package app.analytics2

import com.google.gson.Gson

class FamilyInfo(
    private val familyKey: String?,
    private val memberCount: Int,
    private val userType: Role2
){
    fun toJson(): String? {
        if(familyKey==null) return null;
        if(memberCount>1) {
            // статус семьи отправляем, только если в ней больше одного участника
            return getUserType(familyKey,userType)
        }
        return null
    }
    private fun getUserType(key: String, type: Role2): String {
        // A new Gson instance serializes a single-pair map, giving an object whose only key is the
        // family key.
        return Gson().toJson(mapOf(key to type.value))
    }
}
