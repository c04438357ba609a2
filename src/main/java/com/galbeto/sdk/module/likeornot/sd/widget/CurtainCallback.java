/*
 * Implemented by whatever must act once the curtain's wipe has finished.
 */
package com.galbeto.sdk.module.likeornot.sd.widget;

public interface CurtainCallback {
    void onCurtainClosed();
}
