/*
 * Runs a payment flow in a WebView. onCreate turns the payment variant's first action into an
 * absolute url and builds the request headers. onActivityCreated configures the WebView, restores
 * saved state and loads the url with the authorization headers. PaymentWebViewClient shares the
 * package-visible fields: it sets orderPlaced, paymentSucceeded and pageHadError, compares pages
 * against paymentHost and calls finishPayment. finishPayment leaves the screen and records the
 * payment when the fragment is resumed; otherwise it sets resumePending for onActivityCreated to
 * act on.
 */
package com.galbeto.sdk.ui.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.crashlytics.android.Crashlytics;
import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.GATracking.Pages;
import com.galbeto.sdk.model.payment.StartPaymentInfo;
import com.galbeto.sdk.util.Logger;

import java.net.URI;
import java.util.HashMap;

public class PaymentWebFragment extends BaseFragment {

    /**
     * Sent as the user agent of every request the WebView makes.
     */
    private final String userAgent = "tn_android_app";
    /**
     * Url suffix that makes PaymentWebViewClient show the blocking progress dialog.
     */
    protected final String processingMarker = "#processing";
    private final String errorMarker = "#error";
    private final String payPath = "/pay/";

    protected WebView webView;
    protected ProgressBar progressBar;
    private ProgressDialog progressDialog;

    protected String url;
    private String userId;
    /**
     * Host of the payment url, kept across instance state. The client ends the payment on pages of
     * this host outside the pay paths.
     */
    String paymentHost;
    /**
     * Set by the client when a url carries an order id. Once set, back no longer walks the WebView
     * history, and finishing marks the payment as made.
     */
    protected boolean orderPlaced;
    boolean paymentSucceeded;
    boolean pageHadError;
    private boolean resumePending;
    HashMap<String, String> baseHeaders;
    HashMap<String, String> authHeaders;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartPaymentInfo paymentInfo = getArguments().getParcelable(StartPaymentInfo.class.getSimpleName());
        String firstAction = paymentInfo.getPaymentVariant().getFirstAction();
        // An empty first action is only logged to Crashlytics when fabric is enabled; setup
        // continues regardless.
        if(TextUtils.isEmpty(firstAction) && getApp().getResources().getBoolean(BoolResources.fabric_enabled)) {
            Crashlytics.getInstance().core.logException(new Exception(paymentInfo.toString()));
        }
        baseHeaders = createBaseHeaders();
        // The access token is read once here, so the Authorization header holds the token current
        // at creation time.
        authHeaders = createAuthHeaders();
        url = buildPaymentUrl(firstAction);
        userId = paymentInfo.getUserId();
    }

    private String buildPaymentUrl(String firstAction) {
        String actionHttps = firstAction.replace("http:", "https:");
        // relative actions are resolved against the server url
        String paymentUrl = (!actionHttps.contains("http") ? getApp().getAuthManager().getServerUrl() : "") + actionHttps;
        if (paymentUrl.contains("-rel-stage.") || paymentUrl.contains("-rel-stage-work.") || paymentUrl.contains("-rel-work.")) {
            paymentUrl = paymentUrl.replace("http://", "https://m-").replace("https://", "https://m-");
        } else {
            paymentUrl = paymentUrl.replace("http://www.", "https://m.").replace("https://www.", "https://m.");
        }
        return paymentUrl;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The WebView exists only after onActivityCreated, but paymentHost is saved either way.
        if (webView != null) {
            webView.saveState(outState);
        }
        outState.putString("payment_host_extra", paymentHost);
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_payment_web, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupWebView();
        if(savedInstanceState != null) {
            paymentHost = savedInstanceState.getString("payment_host_extra");
            webView.restoreState(savedInstanceState);
            if(resumePending) {
                finishPayment();
            }
        }
        // Runs on both fresh and restored creation, so the payment url is loaded again after
        // restoreState.
        loadPaymentUrl();
    }

    @Override
    public void onStart() {
        super.onStart();
        getApp().getAnalyticsManager().trackPage(Pages.PAYMENT_PAGE_WEB);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs every time the view is destroyed, whatever the outcome of the payment.
        getApp().getAuthManager().onPaymentPageClosed();
    }
    
    public void setupWebView() {
        progressBar = (ProgressBar) getView().findViewById(ViewIds.payment_progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        webView = (WebView) getView().findViewById(ViewIds.payment_web_view);

        webView.getSettings().setUserAgentString(userAgent);

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // The back key cannot cancel this dialog; hideProgressDialog closes it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(StringResources.dialog_please_wait_title);
        progressDialog.setMessage(getString(StringResources.dialog_please_wait));
        progressDialog.setCancelable(false);

        webView.requestFocus();
        // A back key release while the WebView has history goes to handleBackPress, which still
        // ends the payment once an order is placed. Any other key passes through.
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && webView.canGoBack()) {
                    handleBackPress();
                    return true;
                }
                return false;
            }
        });
    }

    private WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Acts only with detailed logging enabled. Example: a message containing "#error" and
            // ending in "error=Card+declined%2E" keeps the text after "error=", cuts it at the
            // first "%" to "Card+declined" and shows "Card declined".
            if (consoleMessage.message().contains("#error") && getApp().getResources().getBoolean(BoolResources.detailed_logging_enabled)) {
                String errorMessage = consoleMessage.message();
                if (errorMessage.contains("error=")) {
                    errorMessage = errorMessage.substring(errorMessage.indexOf("error=") + 6, errorMessage.length()).split("%")[0].replace("+", " ").replace("%20", " ");
                    getUiNotifier().showErrorToast(errorMessage);
                }
            }
            return super.onConsoleMessage(consoleMessage);
        }
    };

    protected void loadPaymentUrl() {
        // The host is taken before userId is appended. The userId is added only if the url does
        // not already contain it, so a second call does not append it again; a url ending "/pay/"
        // with userId "42" becomes ".../pay/42".
        paymentHost = URI.create(url).getHost();
        if(!TextUtils.isEmpty(userId) && !url.contains(userId)) {
            url += userId;
        }
        webView.loadUrl(url, authHeaders);
    }

    private WebViewClient webViewClient = new PaymentWebViewClient(this);

    /**
     * Base headers carry no Authorization; the client uses them for billing policy pages.
     */
    private HashMap<String, String> createBaseHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("App-Marker", "YOUR_APP_MARKER");
        return headers;
    }

    private HashMap<String, String> createAuthHeaders() {
        HashMap<String, String> headers = createBaseHeaders();
        headers.put("Authorization", "Bearer " + getApp().getAuthManager().getToken().getAccessToken());
        return headers;
    }

    protected void hideProgressDialog() {
        Logger.log("PaymentFragment", "hide dialog!");
        // Dismiss is attempted only while the dialog is showing, and an exception from it is
        // logged instead of thrown.
        if (progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    protected void showProgressDialog() {
        Logger.log("PaymentFragment", "show dialog!");
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    final void handleBackPress() {
        // After an order is placed, back never navigates the WebView history and ends the payment
        // instead.
        if (webView.canGoBack() && !orderPlaced) {
            Logger.log("PaymentFragment", "we can go back!");
            webView.goBack();
        }
        else {
            Logger.log("PaymentFragment", "we CAN'T go back!");
            finishPayment();
        }
    }

    protected void finishPayment() {
        hideProgressDialog();
        // When resumed, the activity goes back and the payment is marked as made if it succeeded
        // or an order was placed. Otherwise resumePending is set, and the payment flag is not
        // touched on that path.
        if (isResumed()) {
            getActivity().onBackPressed();
            if (paymentSucceeded || orderPlaced) {
                getApp().getPaymentManager().setPaymentMade(true);
            }
        } else {
            resumePending = true;
        }
    }
}
