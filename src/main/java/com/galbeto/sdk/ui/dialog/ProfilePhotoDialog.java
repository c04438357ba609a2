/*
 * Builds its content view as a bare ImageView, picks one photo from the Profile parcelable in the
 * arguments and loads that photo's full-size URL into the view with Picasso. A click on the image
 * dismisses the dialog.
 */
package com.galbeto.sdk.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import tn.network.core.models.data.Photo;
import tn.network.core.models.data.profile.Profile;

/**
 * Shows one photo of a profile full size: the one at "last_selected_item_position", or the
 * primary photo. A tap closes it.
 */
public class ProfilePhotoDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView view = new ImageView(getActivity());
        view.setAdjustViewBounds(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state-loss variant lets the tap close the dialog even after the host has
                // saved its state.
                dismissAllowingStateLoss();
            }
        });
        Profile profile = getArguments().getParcelable(Profile.class.getName());
        int position = getArguments().getInt("last_selected_item_position");
        Photo photo = null;
        if (profile != null) {
            List<Photo> photos = profile.getPhotos();
            // A missing position reads as 0. An out-of-range index or a null photo list falls back
            // to the primary photo, so position 3 with three photos uses getPrimaryPhoto().
            photo = photos != null && position >= 0 && position < photos.size() ? photos.get(position) : profile.getPrimaryPhoto();
        }
        if (photo != null && photo.getFullSizeUrl() != null) {
            Picasso.with(getActivity()).load(photo.getFullSizeUrl()).into(view);
        }
        return view;
    }
}
