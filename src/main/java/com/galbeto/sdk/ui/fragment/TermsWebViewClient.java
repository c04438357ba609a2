/*
 * Web view client for the terms screen: it diverts mailto links to an Android send intent and
 * posts show and hide progress events on the fragment's event bus as each page starts and
 * finishes.
 */
package com.galbeto.sdk.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galbeto.sdk.events.ProgressEvent;

class TermsWebViewClient extends WebViewClient {
    final TermsWebViewFragment fragment;

    TermsWebViewClient(TermsWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the web view from loading the link; every other URL returns false
        // and loads in place.
        if (url.startsWith("mailto:")) {
            // Hand mail links over to an external app
            Intent sendIntent = new Intent("android.intent.action.SEND");
            sendIntent.setType("application/octet-stream");
            // Only the mailto: prefix is removed, and the rest of the link becomes the single
            // recipient in the EMAIL extra.
            sendIntent.putExtra("android.intent.extra.EMAIL", new String[]{url.replace("mailto:", "")});
            this.fragment.startActivity(sendIntent);
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The tag matches the one onPageStarted and the fragment's onPause use, so each hide
        // clears the same progress indicator.
        this.fragment.getEventBus().post(ProgressEvent.hideProgress("TermsAndPolicyFragment"));
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.fragment.getEventBus().post(ProgressEvent.showEnabledProgress("TermsAndPolicyFragment"));
    }
}
