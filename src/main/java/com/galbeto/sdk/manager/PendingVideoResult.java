package com.galbeto.sdk.manager;

import android.content.Intent;

/**
 * Pending activity result, that happens when Activity is not active
 */
class PendingVideoResult {

    final VideoUploadManager owner;
    Intent data;
    int resultCode;
    int requestCode;

    PendingVideoResult(VideoUploadManager owner, int requestCode, int resultCode, Intent data) {
        this.owner = owner;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
