/*
 * Callback that receives the URI string of a picked photo.
 */
package com.galbeto.sdk.ui.widget.communication;

public interface OnPhotoPickedListener {

    void onPhotoPicked(String uriString);
}
