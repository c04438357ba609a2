/*
 * Gives every RecyclerView item the same bottom offset, in the pixels passed to the constructor.
 */
package com.galbeto.sdk.ui.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds a fixed space below every RecyclerView item.
 */
public class BottomSpacingDecoration extends RecyclerView.ItemDecoration {
	private final int spacing;


	public BottomSpacingDecoration(int spacing) {
		this.spacing = spacing;
	}


	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
							   RecyclerView.State state) {
		// Only the bottom side is written; top, left and right keep whatever outRect already held.
		outRect.bottom = spacing;
	}

}
