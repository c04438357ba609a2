/*
 * Every activity makes itself current in onCreate and again in onResume, so returning to an
 * earlier activity makes it the navigation and dialog target again. Subclasses extend the register
 * and unregister hooks, which run on start and stop.
 */
package com.galbeto.sdk.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ui.DialogManager;

/**
 * Base of the app's activities: sets the layout from getLayoutId(), tells the FragmentMediator and
 * the DialogManager which activity is current (so screens, payments and dialogs have one), and
 * registers for server results while started.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected DatingApplication app;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, which can already restore fragments, so app is set from
        // that point on.
        app = (DatingApplication) getApplication();
        super.onCreate(savedInstanceState);
        // The layout comes from the subclass, so getLayoutId must not depend on state set later in
        // onCreate.
        setContentView(getLayoutId());
        app.getUiHelper().setActivity(this);
        app.getFragmentMediator().setActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerEventBus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeating onCreate's assignments here makes an activity current again after another one
        // was resumed on top of it.
        app.getUiHelper().setActivity(this);
        app.getFragmentMediator().setActivity(this);
    }

    @Override
    protected void onStop() {
        // Unregistering before super.onStop mirrors registering after super.onStart, so results
        // arrive only while the activity is started.
        unregisterEventBus();
        super.onStop();
    }

    protected void registerEventBus() {
        app.getAuthManager().register(this);
    }

    protected void unregisterEventBus() {
        app.getAuthManager().unregister(this);
    }

    public DialogManager getNavigator() {
        return app.getUiHelper();
    }
}
