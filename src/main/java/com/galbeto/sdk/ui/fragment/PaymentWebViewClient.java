/*
 * Watches the payment WebView's navigation and reports to its owning PaymentWebFragment by writing
 * the owner's package-visible fields and calling its methods. Url markers drive it: order ids and
 * "/success" set flags, and "#done", a host-only return and load errors call finishPayment. A
 * "tel:" url opens the dialer, and "#error" sets pageHadError.
 */
package com.galbeto.sdk.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galbeto.sdk.model.GATracking.Action;
import com.galbeto.sdk.model.GATracking.Category;
import com.galbeto.sdk.model.GATracking.CustomEvent;
import com.galbeto.sdk.model.GATracking.Label;
import com.galbeto.sdk.util.Logger;

class PaymentWebViewClient extends WebViewClient {
	
	final PaymentWebFragment owner;
	
	PaymentWebViewClient(PaymentWebFragment owner) {
	    this.owner=owner;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.log("PaymentFragment", "onPageStarted: " + url);
        super.onPageStarted(view, url, favicon);
        // The dialog shown here is hidden again in onPageFinished.
        if (url.endsWith(owner.processingMarker)) {
            owner.showProgressDialog();
        }
        // In the next condition "&&" binds tighter than "||", so a null host alone is enough.
        String finalHost = Uri.parse(url).getHost();
        if (finalHost == null || finalHost.equals(owner.paymentHost) && !url.contains("/pay/")) {
            // a url without host, or a page of the original host outside the pay pages, ends the payment
            owner.finishPayment();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.log("PaymentFragment", "shouldOverrideUrlLoading: " + url);
        // This client only sets these flags and never clears them, so they stay true for the rest
        // of the flow.
        if (url.contains("order_id") || url.contains("orderId")) {
            owner.orderPlaced = true;
        }
        if (url.contains("/success")) {
            owner.paymentSucceeded = true;
            Logger.log("PaymentFragment", "Payment SUCCESS");
            owner.getApp().getAnalyticsManager().trackEvent(Category.PAYMENT, Action.DONE, Label.SUCCESS);
            owner.getApp().getAnalyticsManager().trackEvent(CustomEvent.PAYMENT_GETSTATUS_PAY_OK);
        }
        // Returning true stops the WebView from loading the "#done" url.
        if (url.endsWith("#done")) {
            Logger.log("PaymentFragment", "Overriding DONE!");
            owner.finishPayment();
            return true;
        }
        if (url.startsWith("tel:")) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse(url));
            owner.startActivity(callIntent);
            return true;
        }
        if (url.contains("billingpolicy")) {
            // Billing policy pages are loaded with baseHeaders, without the Authorization header.
            view.loadUrl(url, owner.baseHeaders);
            return true;
        }
        if (url.equals(owner.url)) {
            // The payment url is requested again with authHeaders, and the false return still lets
            // the WebView run its own load.
            view.loadUrl(url, owner.authHeaders);
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.log("PaymentFragment", "onPageFinished: " + url);
        // pageHadError reflects only the last finished page.
        if(url.endsWith("#error")) {
            owner.pageHadError = true;
        } else {
            owner.pageHadError = false;
        }
        owner.progressBar.setVisibility(View.GONE);
        owner.hideProgressDialog();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        Logger.log("PaymentFragment", "onReceivedError " + error.getErrorCode() + " failingUrl " + request.getUrl() + " description " + error.getDescription());
        // Any resource error reported through this overload ends the payment.
        owner.finishPayment();
    }

}
