/*
 * Runs one payment flow in a single fragment. The fragment is chosen by the payment way in the
 * StartPaymentInfo from the launch intent: MOB_SITE uses a fragment from the mediator, and GOOGLE
 * uses a PaymentFragment. The activity finishes at once for a logged-out user. Results from
 * started activities get the user id added before they reach the payment manager. A
 * PaymentFragment is offered each back press first. Badges are enabled while the activity is
 * resumed, and are disabled with queued pushes flushed when it stops.
 */
package com.galbeto.sdk.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.payment.StartPaymentInfo;
import com.galbeto.sdk.ui.fragment.payment.PaymentFragment;
import com.galbeto.sdk.util.ConnectivityUtils;

import tn.network.core.models.data.payment.PaymentWay;

public class PaymentActivity extends BaseActivity {

    private Fragment currentFragment;

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_payment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity finishes before reading the intent, so nothing below runs for a logged-out
        // user.
        if (!app.getAuthManager().isLoggedIn()) {
            finish();
            return;
        }

        if (!ConnectivityUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The info is read under its class's simple name, the same key showPaymentFragment uses
        // for the fragment arguments.
        StartPaymentInfo info = getIntent().getParcelableExtra(StartPaymentInfo.class.getSimpleName());
        // The fragment is added only on a fresh start. After a recreation the fragment manager
        // restores it, but the currentFragment field stays null, so back presses then go straight
        // to the default handling.
        if(savedInstanceState == null){
            showPaymentFragment(info);
        }
        // True only for MOB_SITE. User data is refreshed for every other payment way.
        boolean isAuSite = info.getPaymentVariant().getPaymentWay().equals(PaymentWay.MOB_SITE);

        // Paired with stopPayment in onDestroy.
        app.getPaymentManager().resumePayment(this);
        if (!isAuSite) {
            app.getPaymentManager().refreshUserData();
        }

        // The app bar and toolbar are hidden, so the payment fragment fills the screen.
        findViewById(ViewIds.app_bar_layout).setVisibility(View.GONE);
        ((Toolbar)findViewById(ViewIds.toolbar)).setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result with null data is not passed to the payment manager.
        if (data != null) {
            StartPaymentInfo info = getIntent().getParcelableExtra(StartPaymentInfo.class.getSimpleName());
            if (info != null) {
                // Adds the user id from the launch info under "user_id", so the payment manager
                // gets it along with the result.
                data.putExtra("user_id", info.getUserId());
            }

            app.getPaymentManager().handlePaymentResult(requestCode, resultCode, data);
        }
    }

    private void showPaymentFragment(StartPaymentInfo info) {

        switch (info.getPaymentVariant().getPaymentWay()) {
            case MOB_SITE:
                currentFragment = app.getFragmentMediator().createAuFragment();
                break;
            case GOOGLE:
                currentFragment = new PaymentFragment();
                break;
        }

        Bundle data = new Bundle();
        data.putParcelable(StartPaymentInfo.class.getSimpleName(), info);
        currentFragment.setArguments(data);
        // The chosen fragment replaces whatever content_container holds, with the payment info as
        // its arguments.
        getSupportFragmentManager().beginTransaction().replace(ViewIds.content_container, currentFragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean canHandle = false;

        switch (item.getItemId()) {
            // The home button is treated like a back press; other items go to super.
            case android.R.id.home:
                onBackPressed();
                canHandle = true;
                break;
        }

        return canHandle || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        PaymentFragment fragment = null;
        if(currentFragment instanceof PaymentFragment)
            fragment = (PaymentFragment)currentFragment;
        // goBack returning true means the fragment handled the press. Default back runs otherwise,
        // and also when the content is not a PaymentFragment.
        if (fragment==null || !fragment.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        app.getPaymentManager().stopPayment(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Badges are on only between onResume and onStop.
        app.setBadgeEnabled(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        app.setBadgeEnabled(false);
        // Pushes held while badges were enabled are shown now.
        app.getPushMessageManager().flushQueuedNotifications();
    }
}
