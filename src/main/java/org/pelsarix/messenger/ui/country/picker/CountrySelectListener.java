/*
 * Callback through which a tapped country row hands its Country to the screen.
 */
package org.pelsarix.messenger.ui.country.picker;

import app.chat.model.Country;

public interface CountrySelectListener {
    void onCountrySelected(Country country);
}
