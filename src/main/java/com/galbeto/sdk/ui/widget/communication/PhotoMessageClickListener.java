/*
 * Shared by both photo-row sections. A tap on the photo view opens all photos, a tap on the
 * up-to-view button starts the purchase, and other view ids do nothing.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.view.View;

import com.galbeto.sdk.ViewIds;

class PhotoMessageClickListener implements View.OnClickListener {

    final ImageMessageItem photoItem;

    PhotoMessageClickListener(ImageMessageItem photoItem) {
        this.photoItem = photoItem;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == ViewIds.sent_photo) {
            photoItem.onShowAllPhotos();
        } else if (v.getId() == ViewIds.up_to_view_button) {
            photoItem.onUpdateToView();
        }
    }
}
