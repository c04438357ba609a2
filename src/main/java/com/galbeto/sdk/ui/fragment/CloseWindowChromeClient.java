/*
 * Chrome client for the terms web view that treats a page's request to close its window, such as a
 * script calling window.close, as a back press on the host activity.
 */
package com.galbeto.sdk.ui.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CloseWindowChromeClient extends WebChromeClient {
    final TermsWebViewFragment fragment;

    CloseWindowChromeClient(TermsWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        this.fragment.getActivity().onBackPressed();
    }
}
