/*
 * Keeps the flirtcast message templates that arrive with successful search responses and handles
 * the outcome of sending one. hasMessages is true only when the feature is allowed and a non-empty
 * list is held. A successful send clears the list and may toast the server message. A failed send
 * opens the photo upload dialog, shows the photo-not-approved dialog or shows an error toast,
 * depending on the response meta. saveState and restoreState carry the list across a Bundle.
 */
package com.galbeto.sdk.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import tn.network.core.models.data.FlirtCastData;
import tn.phoenix.api.actions.SearchAction;
import tn.phoenix.api.actions.SendFlirtcastAction;

/**
 * class managing flirtcast feature
 */
public class FlirtCastManager {

    private static final String TAG = FlirtCastManager.class.getName();

    /**
     * Read once from resources in the constructor.
     */
    protected boolean enabled;

    protected DatingApplication app;

    private List<String> messages;

    public FlirtCastManager(Context context) {
        app = (DatingApplication) context.getApplicationContext();
        app.getAuthManager().register(this);
        enabled = app.getResources().getBoolean(BoolResources.flirtcast_allowed);
    }

    public boolean hasMessages() {
        return enabled && messages != null && !messages.isEmpty();
    }

    public List<String> getMessages() {
        return messages;
    }

    public void onServerAction(SearchAction action) {

        // A null or empty message list leaves the previously held messages in place, so one empty
        // response does not hide the feature.
        if (action.isSuccess() && action.getResponse().getData().getFlirtcastForm() != null) {
            List<String> messages = action.getResponse().getData().getFlirtcastForm().getMessages();
            if (messages != null && !messages.isEmpty()) {
                this.messages = messages;
            }
        }
    }

    public void onServerAction(SendFlirtcastAction action) {
        if (action.isSuccess()) {
            // Clearing the list makes hasMessages false until a later search supplies new
            // messages.
            messages = null;
            FlirtCastData flirtCastData = action.getResponse().getData();
            if (flirtCastData.getMessage() != null) {
                showToast(flirtCastData.getMessage());
            }
        } else {
            // With no response, nothing is shown to the user.
            if (action.getResponse() != null) {
                String redirect = action.getResponse().getMeta().getRedirect();
                if (!TextUtils.isEmpty(redirect) && redirect.contains("photoupload_motivation")) {
                    openPhotoUpload();
                } else {
                    // If the description map is null, the failure is silent. Otherwise the
                    // waitForApprove restriction gets its own dialog, and any other failure gets
                    // the generic error toast.
                    HashMap map = action.getResponse().getMeta().getDescription();
                    if (map != null) {
                        String[] array = (String[]) map.get("communicationPhotoRestrictions");
                        if (array != null && Arrays.asList(array).contains("waitForApprove")) {
                            app.getUiHelper().showPhotoNotApprovedDialog();
                        } else {
                            showToast(app.getResources().getString(StringResources.error_send_flirtcast));
                        }
                    }
                }
            }
        }
    }

    public void showToast(String message) {
        Toast.makeText(app, message, Toast.LENGTH_LONG).show();
    }

    public void openPhotoUpload() {
        app.getUiHelper().showUploadPhotoDialog();
    }

    private final String SAVE_MESSAGES_KEY = "extras_save_messages";

    public void saveState(Bundle out) {
        // A null list is stored as null.
        out.putStringArrayList(SAVE_MESSAGES_KEY, (ArrayList<String>) messages);
    }

    public void restoreState(Bundle savedInstanceState) {
        // Existing messages are kept when the key is absent. The bundle itself must not be null.
        if (savedInstanceState.containsKey(SAVE_MESSAGES_KEY))
            messages = savedInstanceState.getStringArrayList(SAVE_MESSAGES_KEY);
    }
}
