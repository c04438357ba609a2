// Stand-in for the Facebook SDK's LoginResult (not served here): what a successful login hands its
// callback. No login succeeds here, so none is ever made.
package com.facebook.login;

public class LoginResult {

    private LoginResult() {
    }
}
