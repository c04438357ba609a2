/*
 * Callback that receives the Uri of a picked video.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.net.Uri;

public interface OnVideoPickedListener {

    void onVideoPicked(Uri uri);
}
