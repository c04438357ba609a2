/*
 * Forwards a tap to the list item with the profile stored in the tapped view's tag.
 */
package com.galbeto.sdk.module.search.list;

import android.view.View;

import tn.network.core.models.data.profile.Profile;

/** A tap on the basics or location text opens the profile kept in the view's tag. */
class BasicsClickListener implements View.OnClickListener {
	final BaseSearchListItemSingleMedia item;

	BasicsClickListener(BaseSearchListItemSingleMedia item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// The tag must hold a Profile, or the cast throws ClassCastException; a null tag is passed
		// on as null.
		item.onItemClicked((Profile) v.getTag());
	}
}
