/*
 * Keeps the application for subclasses in a protected field and holds no other state.
 */
package com.galbeto.sdk.ui;

import com.galbeto.sdk.DatingApplication;

/**
 * Application-wide companion of the activities, handed out by DatingApplication.getActivityMediator().
 * Nothing in this app asks it for anything beyond its application.
 */
public class ActivityMediator {
    protected final DatingApplication application;

    public ActivityMediator(DatingApplication application) {
        this.application = application;
    }
}
