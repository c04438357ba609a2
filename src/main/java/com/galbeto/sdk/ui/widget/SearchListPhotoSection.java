/*
 * Square profile photo for search list rows, using the single-photo layout, centre-crop scaling
 * and the profile's primary photo.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.util.ImageUtils;

import tn.network.core.models.data.profile.Profile;

public class SearchListPhotoSection extends SquareUserPhotoSection {

    public SearchListPhotoSection(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.section_user_photo_single;
    }

    @Override
    protected void setupPhotoSection() {
        super.setupPhotoSection();

        // Runs after the parent's setup, so the application reference and the crop mode are set
        // before updatePhotoView runs.
        app = ((DatingApplication) getContext().getApplicationContext());
        setPhotoScaleType(ImageView.ScaleType.CENTER_CROP);
        updatePhotoView();
    }

    @Override
    public void bindProfile(Profile profile) {
        // The profile must be non-null. The status area is refreshed only when the profile has a
        // status.
        this.profile = profile;
        media = this.profile.getPrimaryPhoto();
        loadPhoto(media);

        if (this.profile.getStatus() != null) {
            updateStatus();
        }

        // Builds the transition name from the id; for example, id 42 gives "avatar42", one name
        // per user.
        ImageUtils.setTransitionName(this, "avatar" + this.profile.getId());
    }
}
