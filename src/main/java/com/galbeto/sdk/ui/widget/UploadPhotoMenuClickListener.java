/*
 * Routes clicks on the upload menu's buttons by view id. The add button toggles the menu, and each
 * other button posts its photo or video event on the app bus and closes the menu.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.photo.OpenCameraEvent;
import com.galbeto.sdk.events.photo.OpenGalleryEvent;
import com.galbeto.sdk.events.photo.SendPhotoEvent;
import com.galbeto.sdk.events.photo.SendVideoEvent;

class UploadPhotoMenuClickListener implements View.OnClickListener {
    final UploadPhotoMenu menu;

    UploadPhotoMenuClickListener(UploadPhotoMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Facebook and instagram post send-photo and send-video.
        if (id == ViewIds.btnAdd) {
            menu.toggle();
        } else if (id == ViewIds.btnFacebook) {
            menu.app.getEventBus().post(new SendPhotoEvent());
            menu.close();
        } else if (id == ViewIds.btnGallery) {
            menu.app.getEventBus().post(new OpenGalleryEvent());
            menu.close();
        } else if (id == ViewIds.btnCamera){
            // The camera button closes the menu before posting, the reverse of the other buttons.
            menu.close();
            menu.app.getEventBus().post(new OpenCameraEvent());
        } else if (v.getId() == ViewIds.btnInstagram) {
            menu.app.getEventBus().post(new SendVideoEvent());
            menu.close();
        }
    }
}
