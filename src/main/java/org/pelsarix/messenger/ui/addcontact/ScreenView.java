package org.pelsarix.messenger.ui.addcontact;

import app.chat.model.Country;

public interface ScreenView {
    /**
     * Takes a string resource id, not a literal text.
     */
    void showMessage(int str_res);

    void clear();

    /**
     * Receives a Country despite the method's name.
     */
    void setPresenter(Country country);

    void setTitle(int str_res);

    /**
     * Takes a drawable resource id.
     */
    void setIcon(int drawable_res);

    /** The presenter's name for setPresenter: the country's name, code and number mask shown. */
    default void setCountry(Country country) {
        setPresenter(country);
    }
}
