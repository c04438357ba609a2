/*
 * Mutable holder of one login attempt's login, email or phone, and password; the empty constructor
 * leaves all three null.
 */
package com.galbeto.sdk.model;

import android.text.TextUtils;

/**
 * Credentials of one login attempt, also saved by SettingsManager to pre-fill the login screen.
 */
public class LoginData {

    private String login;
    private String emailOrPhone;
    private String password;

    public LoginData() {
    }

    public LoginData(String login, String emailOrPhone, String password) {
        this.login = login;
        this.emailOrPhone = emailOrPhone;
        this.password = password;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getEmailOrPhone() {
        return emailOrPhone;
    }

    public void setEmailOrPhone(String emailOrPhone) {
        this.emailOrPhone = emailOrPhone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Both the login and the password must be filled in.
     */
    public boolean isValid() {
        // TextUtils.isEmpty treats null and the empty string alike, so a value of only spaces
        // passes. emailOrPhone is not checked.
        return !TextUtils.isEmpty(login) && !TextUtils.isEmpty(password);
    }
}
