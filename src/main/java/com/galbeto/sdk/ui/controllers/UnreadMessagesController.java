/*
 * Owns one TextView badge. The constructor attaches the click listener and starts at a hidden
 * zero, and setCount rewrites text and visibility together.
 */
package com.galbeto.sdk.ui.controllers;

import android.view.View;
import android.widget.TextView;

/**
 * The unread-messages badge of a chat: shows the count, hides at zero, and taps go to the given
 * listener.
 */
public class UnreadMessagesController {
    private final TextView badge;

    public UnreadMessagesController(TextView badge, View.OnClickListener clickListener) {
        this.badge = badge;
        badge.setOnClickListener(clickListener);
        setCount(0);
    }

    public void setCount(int count) {
        badge.setText(String.valueOf(count));
        // Any count of zero or less hides the badge: 3 shows "3", while 0 or -1 sets GONE.
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
