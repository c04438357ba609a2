/*
 * Lets screens read, fill and focus the field without knowing its view class.
 */
package com.galbeto.sdk.ui.widget.logininput;

/**
 * The email (or phone) field of the login and registration screens.
 */
public interface EmailInputView {

    void setEmail(String email);

    String getEmail();

    void focusEmail();
}
