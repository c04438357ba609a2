/*
 * Runs when the payment banner's slide-out animation ends: it shows the photo counter again, hides
 * the banner and resets its translation so the next show starts in place.
 */
package com.galbeto.sdk.ui.fragment;

import android.animation.Animator;
import android.view.View;

import android.animation.AnimatorListenerAdapter;

class HideUserAnimatorListener extends AnimatorListenerAdapter {
 final LikeOrNotFragment owner;
 HideUserAnimatorListener(LikeOrNotFragment likeOrNotFragment) {
  owner = likeOrNotFragment;
 }

 @Override
 public void onAnimationEnd(Animator animation) {
  if (owner.photosCounter != null) {
   owner.photosCounter.setVisibility(View.VISIBLE);
  }
  if (owner.paymentBanner != null) {
   owner.paymentBanner.hide();
   owner.resetTranslation(owner.paymentBanner);
  }
 }
}
