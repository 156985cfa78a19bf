/*
 * Accepts a country listener only to reject null; it keeps no reference and has no other behavior.
 */
package org.pelsarix.messenger.ui.country.presenter;

import kotlin.jvm.internal.Intrinsics;

import org.pelsarix.messenger.ui.country.picker.CountrySelectListener;

public final class CountryPresenter {

    public CountryPresenter(CountrySelectListener countryView) {
        Intrinsics.checkParameterIsNotNull(countryView, "countryView");
    }
}
