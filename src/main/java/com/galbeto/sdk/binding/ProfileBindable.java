/*
 * A contract for anything that accepts a Profile through bindProfile.
 */
package com.galbeto.sdk.binding;

import tn.network.core.models.data.profile.Profile;

public interface ProfileBindable {
    void bindProfile(Profile profile);
}
