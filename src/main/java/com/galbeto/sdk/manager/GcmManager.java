/*
 * Lazily created process-wide singleton whose only work is hiding the Google sign-in button, found
 * by id, in an auth screen's view hierarchy.
 */
package com.galbeto.sdk.manager;

import android.view.View;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ViewIds;

/**
 * Google sign-in of the auth screens. Google's sign-in service is not part of this build (no Play
 * services), so the screens' Google button is hidden and sign-in goes by email.
 */
public class GcmManager {
    private static GcmManager instance;

    private GcmManager() {
    }

    /**
     * Synchronized so that two threads making the first call still get the same instance.
     */
    public static synchronized GcmManager getInstance(DatingApplication app) {
        if (instance == null) {
            instance = new GcmManager();
        }
        return instance;
    }

    /** Hides the Google sign-in button of an auth screen's view. */
    public void attachView(View root) {
        // A null root, or a layout without that button, is ignored.
        View button = root == null ? null : root.findViewById(ViewIds.gplus_auth_view);
        if (button != null) {
            button.setVisibility(View.GONE);
        }
    }
}
