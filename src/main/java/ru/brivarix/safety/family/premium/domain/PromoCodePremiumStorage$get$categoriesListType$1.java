package ru.brivarix.safety.family.premium.domain;

import app.promo.Promo;

import com.google.gson.reflect.TypeToken;

/* Gson type token used when reading the stored promo data. */
public final class PromoCodePremiumStorage$get$categoriesListType$1 extends TypeToken<Promo> {
    /**
     * Subclassing keeps the Promo type argument available to Gson at runtime.
     */
    PromoCodePremiumStorage$get$categoriesListType$1() {
    }
}
