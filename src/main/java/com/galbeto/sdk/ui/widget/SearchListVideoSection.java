/*
 * Square video tile for search list rows that loads the first of a profile's videos and uses the
 * same avatar transition name as the photo section.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.galbeto.sdk.util.ImageUtils;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.profile.Profile;

public class SearchListVideoSection extends SquareUserVideoSection {

    public SearchListVideoSection(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindProfile(Profile profile) {
        this.profile = profile;
        // Needs at least one video, because get(0) throws on an empty list.
        media = (Media) this.profile.getVideos().get(0);
        loadVideo(media);

        if (this.profile.getStatus() != null) {
            updateStatus();
        }

        ImageUtils.setTransitionName(this, "avatar" + this.profile.getId());
    }
}
