package com.galbeto.sdk.ui.widget;

import tn.network.core.models.data.profile.Gender;

/**
 * Implement this interface in order to receive
 * selected gender.
 */
public interface GenderListener {
    void onGenderSelected(Gender gender);
}
