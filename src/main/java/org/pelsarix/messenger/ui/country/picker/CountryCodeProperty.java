/*
 * Kotlin reflection reference to Country's countryCode getter, shared as the single INSTANCE, so
 * Kotlin code can pass that getter around as a KProperty1.
 */
package org.pelsarix.messenger.ui.country.picker;

import app.chat.model.Country;

import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty1;

final class CountryCodeProperty extends PropertyReference1 {
    public static final KProperty1 INSTANCE = new CountryCodeProperty();

    @Override
    public String getName() {
        return "countryCode";
    }

    @Override
    public kotlin.reflect.KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(Country.class);
    }

    @Override
    public String getSignature() {
        return "getCountryCode()Ljava/lang/String;";
    }

    @Override
    public Object get(Object obj) {
        // The argument is cast to Country, so any other type throws ClassCastException.
        return ((Country) obj).getCountryCode();
    }
}
