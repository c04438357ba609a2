/*
 * Lets a login screen show and hide its loading state around a login.
 */
package com.galbeto.sdk.chatroom.view;

/**
 * The view side of the login presenter: told when a login starts and when it has gone through.
 */
public interface LoginView {

    void onLoadingStarted();

    void onLoadingFinished();
}
