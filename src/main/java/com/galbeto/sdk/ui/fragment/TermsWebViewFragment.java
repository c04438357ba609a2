/*
 * Shows one legal or policy page in a JavaScript-enabled web view. onActivityCreated runs three
 * steps in a fixed order: readArguments picks the section and toolbar flag from the arguments,
 * resolveUrl turns the section into a URL and title from server settings or the arguments, and
 * setupViews wires the close button, clients, user agent and layout before loading the page. The
 * fragment is registered on the event bus only between onStart and onStop, and goBackInWebView
 * lets a host step back through web history first.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.galbeto.sdk.DimenIds;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.events.SettingsReloadEvent;
import com.galbeto.sdk.util.ImageUtils;

import java.util.Collections;
import java.util.Map;

public class TermsWebViewFragment extends BaseFragment {
    private View.OnClickListener closeClickListener = new CloseClickListener(this);
    /**
     * Passed to loadUrl together with the initial URL only.
     */
    private Map<String, String> extraHeaders = Collections.singletonMap("App-Marker", "YOUR_APP_MARKER");
    /**
     * Stays false when the arguments lack key_show_toolbar, which hides the toolbar.
     */
    private boolean showToolbar;
    /**
     * Must be set by readArguments before resolveUrl runs; switching on a null section throws a
     * NullPointerException.
     */
    private TermsSection section;
    /**
     * Set only for TERMS and PRIVACY; shown in the toolbar when showToolbar is true.
     */
    private String title;
    private Toolbar toolbar;
    private String url;
    /**
     * Null until setupViews runs, which goBackInWebView checks for.
     */
    protected WebView webView;
    private WebViewClient webViewClient = new TermsWebViewClient(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Requested before the super call so the fragment takes part in the options menu, whose
        // home item onOptionsItemSelected handles.
        setHasOptionsMenu(true);
        super.onActivityCreated(savedInstanceState);
        // Order matters: resolveUrl needs the section read here, and setupViews needs the url and
        // title from resolveUrl; getView is non-null because onCreateView has already returned the
        // layout.
        readArguments();
        resolveUrl();
        setupViews();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // Keys are checked in this order and the first match wins, so arguments holding both
            // key_terms_section and key_privacy_section show PRIVACY; only presence counts, except
            // billing, whose value is the URL.
            if (args.containsKey("key_privacy_section")) {
                this.section = TermsSection.PRIVACY;
            } else if (args.containsKey("key_terms_section")) {
                this.section = TermsSection.TERMS;
            } else if (args.containsKey("key_billing_policy_url")) {
                this.section = TermsSection.BILLING;
            } else if (args.containsKey("key_safe_dating")) {
                this.section = TermsSection.SAFE_DATING;
            }
            if (args.containsKey("key_show_toolbar")) {
                this.showToolbar = args.getBoolean("key_show_toolbar");
            }
        }
    }

    private void resolveUrl() {
        switch (this.section) {
            case TERMS:
                this.title = getString(StringResources.settings_terms_and_conditions);
                this.url = getApp().getServerSettings().termsUrl;
                break;
            case PRIVACY:
                this.title = getString(StringResources.registration_terms_privacy_policy);
                this.url = getApp().getServerSettings().privacyUrl;
                break;
            case BILLING:
                // BILLING takes its URL from the arguments instead of server settings and sets no
                // title.
                this.url = getArguments().getString("key_billing_policy_url");
                // Open the mobile version of the billing policy page
                this.url = this.url.replace("https://www.", "https://m.");
                break;
            case SAFE_DATING:
                this.url = getApp().getServerSettings().safeDatingUrl;
                break;
            default:
                break;
        }
        // A null or empty url, from a missing server setting or an empty billing argument, stops
        // the fragment with an IllegalArgumentException before any view is set up.
        if (TextUtils.isEmpty(this.url)) {
            throw new IllegalArgumentException("Need to place appropriate section to arguments and set correct urls at settings");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(LayoutIds.fragment_terms_and_conditions, container, false);
    }

    protected void setupViews() {
        Button btnClose = (Button) getView().findViewById(ViewIds.close_btn);
        btnClose.setOnClickListener(this.closeClickListener);
        this.webView = (WebView) getView().findViewById(ViewIds.web_view);
        // The auth manager's user agent plus a fixed suffix replaces the web view's default user
        // agent for every request.
        String userAgent = getApp().getAuthManager().getUserAgent() + "/tn_android_apps";
        this.webView.getSettings().setUserAgentString(userAgent);
        this.webView.setWebViewClient(this.webViewClient);
        this.webView.setWebChromeClient(new CloseWindowChromeClient(this));
        // Set before loadUrl so scripts run on the first page as well.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.loadUrl(this.url, this.extraHeaders);
        View dummyView = getView().findViewById(ViewIds.status_bar_dummy_view);
        // Billing pages fill the screen: the close button and status bar spacer are hidden, and a
        // negative top margin equal to the status bar height, for example -72 px for a 72 px bar,
        // pulls the web view up by that amount.
        if (this.section.equals(TermsSection.BILLING)) {
            btnClose.setVisibility(View.GONE);
            dummyView.setVisibility(View.GONE);
            // Pull the web view up over the hidden status bar area
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.webView.getLayoutParams();
            params.setMargins(0, -ImageUtils.getStatusBarHeight(getContext()), 0, 0);
            this.webView.setLayoutParams(params);
        } else {
            // Other sections get an equal margin on all four sides from Settings_Padding.
            applyWebPadding();
        }
        this.toolbar = (Toolbar) getView().findViewById(ViewIds.terms_toolbar);
        // The toolbar replaces the close button and becomes the support action bar, so its back
        // icon arrives as android.R.id.home; the host activity must be an AppCompatActivity or the
        // cast fails.
        if (this.showToolbar) {
            this.toolbar.setNavigationIcon(DrawableResources.ic_button_back_normal);
            this.toolbar.setTitle(this.title);
            btnClose.setVisibility(View.GONE);
            ((AppCompatActivity) getActivity()).setSupportActionBar(this.toolbar);
            return;
        }
        // Without a toolbar the spacer is hidden as well; for BILLING it was already gone.
        this.toolbar.setVisibility(View.GONE);
        dummyView.setVisibility(View.GONE);
    }

    private void applyWebPadding() {
        // This runs before the first layout pass, so changing the existing params in place is
        // enough for the margins to apply.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.webView.getLayoutParams();
        int padding = getResources().getDimensionPixelOffset(DimenIds.Settings_Padding);
        params.setMargins(padding, padding, padding, padding);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears any progress indicator the web client left showing, since leaving mid-load can
        // skip onPageFinished.
        getEventBus().post(ProgressEvent.hideProgress("TermsAndPolicyFragment"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back icon is treated like the device back key.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true after stepping back one page in web history, or false when the view is not set
     * up or has no history, so the caller can handle back as usual.
     */
    public boolean goBackInWebView() {
        if (this.webView == null || !this.webView.canGoBack()) {
            return false;
        }
        this.webView.goBack();
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop so events reach the fragment only while it is
        // started.
        getEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        getEventBus().unregister(this);
    }

    /**
     * Called by the event bus for SettingsReloadEvent while registered; it unregisters and
     * registers again, then tells the mediator that settings were reloaded.
     */
    public void onEvent(SettingsReloadEvent event) {
        getEventBus().unregister(this);
        getEventBus().register(this);
        getMediator().onSettingsReloaded();
    }
}
