/*
 * Handles the add-photos button of the Facebook photo picker: with at least one photo selected it
 * hands the selection to the fragment's facebook manager for import and pops the back stack,
 * otherwise it asks the user to choose photos.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;
import android.widget.Toast;

import com.galbeto.sdk.StringResources;

class AddPhotosClickListener implements View.OnClickListener {
    final FacebookPhotosFragment fragment;

    AddPhotosClickListener(FacebookPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!this.fragment.selectedPhotos.isEmpty()) {
            this.fragment.facebookManager.importPhotos(this.fragment.selectedPhotos);
            this.fragment.getActivity().getSupportFragmentManager().popBackStack();
            return;
        }
        // The literal 0 is Toast.LENGTH_SHORT, so the hint appears briefly and the picker stays
        // open.
        Toast.makeText(this.fragment.getActivity(), this.fragment.getString(StringResources.fb_choose_photos), 0).show();
    }
}
