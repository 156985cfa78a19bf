package org.pelsarix.messenger.ui.country.picker;

import app.chat.model.Country;

import kotlin.r.d.m;
import kotlin.r.d.v;

/**
 * Property reference to Country.getCountryCode, for code that takes a property instead of a
 * lambda.
 */
final class CountryCodeProperty extends m {
    public static final kotlin.t.e_2 INSTANCE = new CountryCodeProperty();

    @Override
    public String g() {
        return "countryCode";
    }

    @Override
    public kotlin.reflect.KDeclarationContainer h() {
        return v.a(Country.class);
    }

    @Override
    public String j() {
        return "getCountryCode()Ljava/lang/String;";
    }

    @Override
    public Object get(Object obj) {
        return ((Country) obj).getCountryCode();
    }
}
