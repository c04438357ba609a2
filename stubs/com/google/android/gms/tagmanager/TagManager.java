// Stand-in for Google Tag Manager's TagManager (not served here): with no tag server,
// loadContainerPreferNonDefault loads the bundled default.
package com.google.android.gms.tagmanager;

import android.content.Context;

import com.google.android.gms.common.api.PendingResult;

public class TagManager {
    private static TagManager instance;
    private final DataLayer dataLayer = new DataLayer();

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager();
        }
        return instance;
    }

    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResId) {
        // The default container resource is not read; the holder carries only the id.
        return new PendingResult<>(new ContainerHolder(containerId));
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }
}
