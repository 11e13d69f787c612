/*
 * Gson type token that keeps HashMap<Long, Boolean> available at runtime despite generic erasure.
 */
package ru.brivarix.safety.family.main

import com.google.gson.reflect.TypeToken

class LongBooleanMapTypeA internal constructor() : TypeToken<HashMap<Long, Boolean>>()
