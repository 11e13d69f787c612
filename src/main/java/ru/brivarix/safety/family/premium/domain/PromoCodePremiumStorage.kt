/*
 * Stores the promo code status as JSON in SharedPreferences under one fixed key, so each save
 * replaces the previous one.
 */
package ru.brivarix.safety.family.premium.domain

import android.content.SharedPreferences
import app.promo.Promo
import com.google.gson.Gson

class PromoCodePremiumStorage(
    private val preferences: SharedPreferences,
    private val gson: Gson
){
    fun savePromoCodeStatus(promoCodeStatus: Promo) {
        with(preferences.edit()) {
            putString(Keys.PROMO_CODE_KEY, gson.toJson(promoCodeStatus))
            // apply() queues the write and returns without reporting whether it succeeded.
            apply()
        }
    }

    private companion object Keys {
        const val PROMO_CODE_KEY = "PromoCodeKey"
    }
}
