/*
 * Lists the entries of a settings screen, each tied to the string resource id of its label, which
 * callers read through getLabelResId and resolve to text themselves.
 */
package com.galbeto.sdk.ui.fragment;

import com.galbeto.sdk.StringResources;

public enum SettingsItem {
    CHANGE_SCREEN_NAME(StringResources.settings_change_screen_name),
    FEEDBACK(StringResources.side_navigation_feedback),
    CHANGE_PASSWORD(StringResources.settings_change_password),
    BLACK_LIST(StringResources.settings_blacklist),
    TERMS_AND_CONDITIONS(StringResources.settings_terms_and_conditions),
    /**
     * The label reuses the privacy policy string from registration instead of a settings string.
     */
    PRIVACY_POLICY(StringResources.registration_terms_privacy_policy),
    ACTIVITY_NOTIFICATIONS(StringResources.settings_push_notifications),
    EMAIL_NOTIFICATIONS(StringResources.settings_email_notifications),
    BILLING_HISTORY(StringResources.settings_billing_history),
    SAFE_MODE(StringResources.safe_mode_title),
    DEACTIVATE_ACCOUNT(StringResources.settings_deactivate_account),
    LOG_OUT(StringResources.settings_log_out);
    
    /**
     * Holds a resource id, not text; resolve it with getString or another resource lookup before
     * showing it.
     */
    private int labelResId;

    SettingsItem(int labelResId) {
        this.labelResId = labelResId;
    }

    public int getLabelResId() {
        return this.labelResId;
    }
}
