/*
 * Subclasses supply only onRefresh; onError does nothing, so a failed load triggers no refresh.
 */
package com.galbeto.sdk.callback;

import com.squareup.picasso.Callback;

/**
 * A Picasso callback that asks for a refresh once the image has loaded.
 */
public abstract class RefreshCallbackBase implements Callback {
    @Override
    public void onSuccess() {
        onRefresh();
    }

    @Override
    public void onError() {
    }

    public abstract void onRefresh();
}
