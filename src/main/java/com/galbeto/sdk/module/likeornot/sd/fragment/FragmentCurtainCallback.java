/*
 * Bridges the curtain view back to its fragment: when the curtain's wipe ends, the fragment
 * reloads the photos it shows.
 */
package com.galbeto.sdk.module.likeornot.sd.fragment;

import com.galbeto.sdk.module.likeornot.sd.widget.CurtainCallback;

class FragmentCurtainCallback implements CurtainCallback {
    final LikeOrNotSdFragment fragment;

    FragmentCurtainCallback(LikeOrNotSdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCurtainClosed() {
        fragment.animateTempPhotoOut();
    }
}
