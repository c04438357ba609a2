/*
 * On each page change of the photo pager, stores the index in the fragment, redraws the counter
 * and tells the prefetcher which user and photo are shown.
 */
package com.galbeto.sdk.ui.fragment;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
 final LikeOrNotFragment owner;
 PhotoPageChangeListener(LikeOrNotFragment likeOrNotFragment) {
  owner = likeOrNotFragment;
 }

 @Override
 public void onPageSelected(int position) {
  owner.currentPhotoIndex = position;
  owner.updateCounter();
  owner.imagePrefetcher.onPhotoSelected(owner.selectedUserIndex, position);
 }
}
