/*
 * Reads the allowed package list once at construction, then checks each tapped link's id query
 * parameter against it before asking the fragment mediator to open the URL.
 */
package com.galbeto.sdk.util.linkMovementMethods;

import android.content.Context;
import android.net.Uri;

import com.galbeto.sdk.ArrayResources;
import com.galbeto.sdk.DatingApplication;

import java.util.Arrays;
import java.util.List;

/**
 * Links in cross-promotion messages open only when they lead to one of the allowed apps
 * (allowed_apps_for_cross_imb), by package name.
 */
public class CrossImbLinkMovementMethod extends ClickableLinkMovement {
    private final DatingApplication app;
    private final List<String> allowedApps;

    public CrossImbLinkMovementMethod(Context context) {
        // The application context must be a DatingApplication or the cast throws.
        app = (DatingApplication) context.getApplicationContext();
        allowedApps = Arrays.asList(context.getResources().getStringArray(ArrayResources.allowed_apps_for_cross_imb));
    }

    @Override
    protected void onLinkClicked(String url) {
        // A URL ending in ?id=com.example.app opens only if that exact string is in the list; a
        // URL without id gives null and nothing opens.
        String app = Uri.parse(url).getQueryParameter("id");
        if (app != null && allowedApps.contains(app)) {
            this.app.getFragmentMediator().openUrl(url);
        }
    }
}
