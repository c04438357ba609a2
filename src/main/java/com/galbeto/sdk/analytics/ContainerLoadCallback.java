/*
 * Callback for a Tag Manager container load; once the holder arrives, it asks it to refresh the
 * container from the network.
 */
package com.galbeto.sdk.analytics;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.ContainerHolder;

class ContainerLoadCallback implements ResultCallback<ContainerHolder> {
    final GaAnalyticsHelper helper;
    ContainerLoadCallback(GaAnalyticsHelper aHelper) {
        helper = aHelper;
    }

    @Override
    public void onResult(ContainerHolder container) {
        container.getContainer();
        container.refresh();
    }
}
