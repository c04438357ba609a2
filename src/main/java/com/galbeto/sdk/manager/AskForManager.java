/*
 * Handles the result of an AskForPhotoAction: the progress is always hidden, success needs nothing
 * more, and a failure shows either the no-photo confirmation or the server's first message.
 */
package com.galbeto.sdk.manager;

import android.content.Context;
import android.view.View;

import com.galbeto.sdk.events.CacheResetEvent;
import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.model.AskForActivity;

import java.util.Comparator;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.AskForPhotoAction;

/**
 * Photo requests: the "ask for a photo" button on other users' profiles, and the requests shown in
 * the activities list. When the server refuses a request because the current user has no photo
 * yet, the user is offered the photo upload.
 */
public class AskForManager extends BasicNotificationManager<AskForActivity> {

    /** The description key of the server's refusal when the asking user has no photo. */
    static final String NO_PHOTO_KEY = "photo";

    /**
     * The same tag hides the progress and names the confirm dialog.
     */
    final String progressTag = "ask_for_photo";

    public AskForManager(Context context) {
        super(context);
        // Registering for CacheResetEvent lets the inherited onEvent clear the stored requests on
        // logout.
        app.getEventBus().register(this, CacheResetEvent.class);
        app.getAuthManager().register(this, AskForPhotoAction.class);
    }

    @Override
    protected Comparator<? super AskForActivity> createComparator() {
        return new AskForTimeComparator(this);
    }

    public void bindButton(View button, Profile profile) {
        // Each button gets its own listener bound to that profile, and binding the button again
        // replaces the earlier listener.
        button.setOnClickListener(new AskForClickListener(this, profile));
    }

    public void onServerAction(AskForPhotoAction action) {
        app.getEventBus().post(ProgressEvent.hideProgress(progressTag));
        ServerResponse<?> response = action.getResponse();
        if (action.isSuccess()) {
            return;
        }
        // A refusal that carries the photo key gets a confirm dialog with that message and
        // AskForCallback. Any other refusal that has meta shows a toast. With no response or no
        // meta, nothing is shown.
        if (response != null && response.getMeta() != null
                && response.getMeta().getFirstMessageByKey(NO_PHOTO_KEY) != null) {
            app.getUiHelper().showConfirmDialog(progressTag, new AskForCallback(this),
                    response.getMeta().getFirstMessageByKey(NO_PHOTO_KEY));
        } else if (response != null && response.getMeta() != null) {
            app.getUiHelper().showErrorToast(response.getMeta().getFirstMessage());
        }
    }
}
