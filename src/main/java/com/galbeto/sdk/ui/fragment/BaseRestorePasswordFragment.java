/*
 * Base screen for requesting a password reminder: it reads an email field, sends the request
 * through the auth manager via its click listener, and shows the server's reply as a long toast.
 * It registers with the auth manager in onStart and unregisters in onStop, and receives the
 * PasswordReminderAction result in between. Subclasses give the layout, which must contain the
 * restore button and may contain a back button and a title.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.GATracking;

import tn.phoenix.api.actions.PasswordReminderAction;

public abstract class BaseRestorePasswordFragment extends BaseFragment {

    protected Button restoreButton;
    protected EditText emailField;

    /**
     * Both listeners are built once per fragment and keep a reference to it.
     */
    private View.OnClickListener restoreClickListener = new RestoreButtonClickListener(this);
    private View.OnClickListener backClickListener = new BackClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected abstract int getLayoutId();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here because getView() already exists once onActivityCreated runs.
        setupViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        getApp().getAuthManager().register(this);
        getApp().getAnalyticsManager().trackPage(GATracking.Pages.RESTORE_PASSWORD);
    }

    protected void setupViews() {
        findEmailField();

        restoreButton = (Button) getView().findViewById(ViewIds.btnRestore);
        // The restore button is looked up with no null check, unlike the back button and title, so
        // the layout must contain it.
        restoreButton.setOnClickListener(restoreClickListener);

        setupBackButton();

        setTitle();
    }

    private void setTitle() {
        TextView title = (TextView) getView().findViewById(ViewIds.action_bar_title);
        if (title != null) {
            title.setText(StringResources.sign_in);
        }
    }

    protected void setupBackButton() {
        View backButton = getView().findViewById(ViewIds.btn_reg_back);
        if (backButton != null) {
            backButton.setOnClickListener(backClickListener);
        }
    }

    protected void findEmailField() {
        emailField = (EditText) getView().findViewById(ViewIds.etEmail);
    }

    void showMessageResId(int resId) {
        showToast(getString(resId));
    }

    private void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    public void onServerAction(PasswordReminderAction action) {
        String message;
        if (action.isSuccess()) {
            // On success the text comes from the response data; on failure the exception message
            // is preferred over the server's first meta message.
            message = action.getResponse().getData().getMessage();
        }
        else {
            message = action.getException() != null
                    ? action.getException().getMessage()
                    : action.getResponse().getMeta().getFirstMessage();
        }

        showToast(message);
    }

    @Override
    public void onStop() {
        // Unregisters before the base onStop so no reply arrives during teardown.
        getApp().getAuthManager().unregister(this);
        super.onStop();
    }
}
