/*
 * Holds an activity result that arrived while no activity was current, so ProfilePhotoManager can
 * replay its codes and data later.
 */
package com.galbeto.sdk.manager;

import android.content.Intent;

class PendingActivityResult {
    final ProfilePhotoManager owner;
    int requestCode;
    int resultCode;
    Intent data;


    PendingActivityResult(ProfilePhotoManager owner, int requestCode, int resultCode, Intent data) {
        this.owner = owner;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
