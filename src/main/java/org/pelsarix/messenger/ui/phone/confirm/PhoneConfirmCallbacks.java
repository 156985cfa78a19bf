/*
 * Declares seven void callbacks: three take an int id, one takes a long phone number with a sent
 * flag and text, one takes a Country, and two take nothing.
 */
package org.pelsarix.messenger.ui.phone.confirm;

import app.chat.model.Country;

public interface PhoneConfirmCallbacks {

    
    void setMessageRes(int messageRes);


    
    void onPhoneSubmitted(long phoneNumber, boolean sent, String text);


    
    void setInputListener(Country country);


    
    void setButtonText(int textRes);

    
    void setTitle(int titleRes);

    void hideLoading();

    void openCountryPicker();

}
