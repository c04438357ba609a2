/*
 * Lets a logged-in user edit their screen name. The button and field are set up once a profile is
 * present, either at activity creation or in onProfileAvailable. The field starts with the current
 * login, and the button is enabled only while the typed text differs from it. Sending shows
 * progress and goes through the auth manager as a FunnelAction, which onServerAction handles in up
 * to two rounds before updating the user manager. The fragment registers with the auth manager in
 * onStart and unregisters in onStop.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.ui.dialog.DialogListener;
import com.galbeto.sdk.ui.fragment.LoggedInFragment;
import com.galbeto.sdk.util.AppUtils;

import java.net.SocketException;
import java.net.UnknownHostException;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.ServerResponse.Status;
import tn.network.core.models.data.funnel.FunnelData;
import tn.phoenix.api.actions.FunnelAction;

public class ChangeScreenNameFragment extends LoggedInFragment {

    private Button changeButton;
    private EditText screenNameField;

    private final TextWatcher screenNameWatcher = new ScreenNameWatcher(this);
    private View.OnClickListener clickListener = new ScreenNameClickListener(this);

    /**
     * Only constructs the fragment; setup waits for a profile through hasProfile or
     * onProfileAvailable.
     */
    public static ChangeScreenNameFragment runWhenProfileReady() {
        ChangeScreenNameFragment fragment = new ChangeScreenNameFragment();

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // If no profile exists yet, setup is left to onProfileAvailable.
        if (hasProfile()) {
            setupButton();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_change_screenname, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        getApp().getAuthManager().register(this);
    }

    private void setupButton() {
        // The button is assigned before setupField runs, because setting the field's text fires
        // the watcher, which reads changeButton.
        changeButton = (Button) getView().findViewById(ViewIds.change_screen_name_btn);
        changeButton.setOnClickListener(clickListener);
        setupField();
    }

    protected void setupField() {
        screenNameField = (EditText) getView().findViewById(ViewIds.change_screen_name_field);
        screenNameField.addTextChangedListener(screenNameWatcher);
        // Filling in the current login makes the watcher run updateButtonState, so the button
        // starts disabled.
        screenNameField.setText(currentScreenName());
    }

    /**
     * Example: with current login "alex", the text "alex" disables the button and "alex2" enables
     * it. The comparison is exact and case-sensitive.
     */
    final void updateButtonState() {
        boolean enabled = !getInputScreenName().equals(currentScreenName());
        changeButton.setEnabled(enabled);
    }

    private String currentScreenName() {

        return getApp().getUserManager().getCurrentUser().getLogin();
    }

    protected String getInputScreenName() {

        return screenNameField.getText().toString();
    }

    @Override
    protected void onProfileAvailable() {
        setupButton();
    }

    public void changeScreenName(String screenname) {
        getEventBus().post(
                ProgressEvent.showDisabledProgress("ChangeScreenNameFragment"));
        // Progress is shown before the name passes through AppUtils.prepareScreenName and is sent.
        screenname = AppUtils.prepareScreenName(screenname);
        getApp().getAuthManager().updateScreenName(screenname);
    }

    public void onServerAction(FunnelAction action) {
        ServerResponse<FunnelData> response = action.getResponse();
        if (response != null && response.getStatus() == Status.SUCCESS) {
            // The action's tag holds the requested screen name, and the resent action carries the
            // same tag forward.
            String newScreenName = (String) action.getTag();
            // A successful action without funnel data is the first round. Its returned funnel data
            // is resent with the new name and the screen-name-change flag set.
            if (action.getFunnelData() == null) {
                // Resend the funnel data with the new screen name
                FunnelData funnelData = action.getResponse().getData();
                funnelData.getUserAttributes().setScreenname(newScreenName);
                FunnelAction renameAction = new FunnelAction(funnelData);
                renameAction.setScreenNameChange(true);
                renameAction.setTag(newScreenName);
                getApp().getAuthManager().sendAction(renameAction);
            } else {
                // Final round: hides progress, stores the new name in the user manager, shows a
                // toast and re-evaluates the button against the current login.
                getEventBus().post(
                        ProgressEvent.hideProgress("ChangeScreenNameFragment"));
                getApp().getUserManager().setScreenName(newScreenName);
                showToast(String.format(getString(StringResources.settings_profile_screenname_success), newScreenName));
                updateButtonState();
            }
        } else {
            getEventBus().post(
                    ProgressEvent.hideProgress("ChangeScreenNameFragment"));
            // Host lookup and socket failures show the no-network dialog. Other exceptions show
            // their message only when it is non-empty, and otherwise nothing is shown.
            if (action.getException() != null) {
                if (action.getException() instanceof UnknownHostException
                        || action.getException() instanceof SocketException) {
                    getApp().getUiHelper().showNoNetworkDialog((DialogListener) null);
                } else {
                    if (!TextUtils.isEmpty(action.getException().getMessage())) {
                        getApp().getUiHelper().showErrorMessage(action.getException().getMessage());
                    }
                }
            } else {
                handleFailure(action);
            }
        }

    }

    /**
     * Shows the first non-empty of these: the message keyed to screenname, the first server
     * message, then the generic retry string.
     */
    protected void handleFailure(FunnelAction action) {
        String error = action.getResponse().getMeta().getFirstMessageByKey("screenname");
        if (TextUtils.isEmpty(error))
            error = action.getResponse().getMeta().getFirstMessage();
        if (TextUtils.isEmpty(error))
            error = getActivity().getString(StringResources.error_occurred_try_again);
        getApp().getUiHelper().showErrorMessage(error);
    }

    private void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStop() {
        // Progress is hidden before unregistering, so leaving mid-request does not leave the
        // indicator on screen.
        getEventBus().post(ProgressEvent.hideProgress("ChangeScreenNameFragment"));
        getApp().getAuthManager().unregister(this);
        super.onStop();
    }

}
