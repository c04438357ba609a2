/*
 * Uses ProfileAdapterBase unchanged and adds only the position-to-index mapping.
 */
package com.galbeto.sdk.ui.adapter.rv;

import android.content.Context;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

/**
 * A plain list of profiles with no rows between them, so each adapter position is the profile's
 * index.
 */
public class ProfileRecyclerAdapter extends ProfileAdapterBase implements ProfilePositionProvider {

    public ProfileRecyclerAdapter(Context context, List<Profile> profiles) {
        super(context, profiles);
    }

    /**
     * Identity mapping: position 3 is profile 3. This holds only as long as no other rows sit
     * among the profiles.
     */
    @Override
    public int getProfilePosition(int position) {
        return position;
    }
}
