/*
 * The auth screen, driven by its lifecycle. onCreate adds the mediator's auth fragment once, and
 * onStart and onStop add and remove this activity's own event-bus registration on top of the base
 * one. onStop also finishes the screen once the user is logged in. Back presses and stray activity
 * results go to whatever BaseLoginFragment sits in the content container.
 */
package com.galbeto.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.events.ProgressState;
import com.galbeto.sdk.ui.fragment.BaseLoginFragment;

/**
 * The auth screen: hosts the mediator's auth fragment and shows the progress bar that
 * ProgressEvents ask for. Once login has opened MainActivity it finishes itself.
 */
public class AuthActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_auth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager has already restored the auth fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(ViewIds.content_container, app.getFragmentMediator().createAuthFragment())
                    .commit();
        }
    }

    @Override
    protected void registerEventBus() {
        super.registerEventBus();
        // Registered only between onStart and onStop, so progress events posted while the screen
        // is stopped are not delivered to it.
        app.getEventBus().register(this);
    }

    @Override
    protected void unregisterEventBus() {
        app.getEventBus().unregister(this);
        super.unregisterEventBus();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Login starts MainActivity in a new task; the auth screen is not kept behind it.
        if (app.getAuthManager().isLoggedIn()) {
            finish();
        }
    }

    public void onEventMainThread(ProgressEvent event) {
        // Every state except HIDE_PROGRESS shows the bar.
        boolean show = event.getState() != ProgressState.HIDE_PROGRESS;
        findViewById(ViewIds.progress_bar).setVisibility(show ? View.VISIBLE : View.GONE);
        // Only SHOW_PROGRESS_DISABLED_UI disables the container; View.setEnabled does not pass
        // down to the container's child views.
        findViewById(ViewIds.content_container).setEnabled(event.getState() != ProgressState.SHOW_PROGRESS_DISABLED_UI);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests a fragment started itself come back to it through super; the rest (e.g. the
        // Facebook login started for the activity) are handed to the auth fragment here.
        Fragment fragment = getAuthFragment();
        // Fragment-started requests carry bits in the upper 16 bits of the code and already
        // reached their fragment through super, so only codes that fit in 16 bits are forwarded;
        // 100 is forwarded, 0x10001 is not.
        if (fragment != null && (requestCode & 0xffff0000) == 0) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        BaseLoginFragment fragment = getAuthFragment();
        // The fragment gets the first say; when it returns false, or no auth fragment is present,
        // the default Back handling runs.
        if (fragment == null || !fragment.handleBackPress()) {
            super.onBackPressed();
        }
    }

    private BaseLoginFragment getAuthFragment() {
        // The container may hold another fragment, such as a terms page, and then null is
        // returned.
        Fragment fragment = getSupportFragmentManager().findFragmentById(ViewIds.content_container);
        return fragment instanceof BaseLoginFragment ? (BaseLoginFragment) fragment : null;
    }
}
