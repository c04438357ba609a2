/*
 * Receives the adapter position of the item the strip settled on.
 */
package com.galbeto.sdk.ui.widget.hphotolist;

/** Told which page a paged HorizontalPhotoList shows after a swipe. */
public interface PhotoListListener {
    void onPageSelected(int position);
}
