/*
 * Restore click handler: it sends the typed email to the auth manager's password reminder, or
 * shows a toast when the field is missing or empty.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

import com.galbeto.sdk.StringResources;

class RestoreButtonClickListener implements View.OnClickListener {

    final BaseRestorePasswordFragment fragment;

    RestoreButtonClickListener(BaseRestorePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only the length is checked, so a single space passes and is sent unchanged.
        if (fragment.emailField != null && fragment.emailField.length() > 0) {

            String email = fragment.emailField.getText().toString();

            fragment.getApp().getAuthManager().remindPassword(email);
        }
        else {
            fragment.showMessageResId(StringResources.notification_email_only);
        }
    }
}
