/*
 * Runnable posted on attach that starts the item's horizontal photo list.
 */
package com.galbeto.sdk.module.search.list;

class HorizontalPhotosStartTask implements Runnable {
	final HorizontalPhotosSearchItem item;

	HorizontalPhotosStartTask(HorizontalPhotosSearchItem item) {
		this.item = item;
	}

	@Override
	public void run() {
		item.photoList.start();
	}
}
