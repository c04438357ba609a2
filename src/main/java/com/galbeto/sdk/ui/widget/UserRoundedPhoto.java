/*
 * Adds nothing to UserPhotoSection, so it keeps that class's layout, its height ratio of 0 and its
 * default styling.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The current user's photo as MainActivity shows it; it binds a profile like UserPhotoSection.
 */
public class UserRoundedPhoto extends UserPhotoSection {

    public UserRoundedPhoto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
