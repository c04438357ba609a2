/*
 * Click listener for the photo adapter's retry action; each click makes the fragment register its
 * inset views.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

class LikeOrNotRetryListener implements View.OnClickListener {
 final LikeOrNotFragment owner;
 LikeOrNotRetryListener(LikeOrNotFragment likeOrNotFragment) {
  owner = likeOrNotFragment;
 }

 @Override
 public void onClick(View v) {
  owner.registerViews();
 }
}
