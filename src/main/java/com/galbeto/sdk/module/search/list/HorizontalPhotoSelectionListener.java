/*
 * Turns the photo list's zero-based selected page into the item's one-based counter, so page 0
 * shows as photo 1.
 */
package com.galbeto.sdk.module.search.list;

import com.galbeto.sdk.ui.widget.hphotolist.PhotoListListener;

class HorizontalPhotoSelectionListener implements PhotoListListener {
	final HorizontalPhotosSearchItem item;

	HorizontalPhotoSelectionListener(HorizontalPhotosSearchItem item) {
		this.item = item;
	}

	@Override
	public void onPageSelected(int position) {
		item.showPhotoCount(position + 1);
	}
}
