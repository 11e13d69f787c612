package gsontypes

import com.google.gson.reflect.TypeToken

/** The Gson type of a list of strings (the bank schemes chosen last). */
class GsonListType : TypeToken<List<String>>()
