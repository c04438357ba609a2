/*
 * Works out each item's offsets so that inner sides get half the spacing and outer edges get the
 * full spacing. Neighbouring items therefore add up to one gap. The orientation and span count are
 * read from the layout manager on the first getItemOffsets call and cached. Each edge test reads
 * those cached values, so they must be filled before applyOffsets runs. In vertical lists, left
 * and right come from the span index and top and bottom come from the row. In horizontal lists the
 * two axes swap.
 */
package com.galbeto.sdk.ui.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Separating RecyclerView items.
 * Example: a grid of n columns and m rows with spacing = 5 points, the view will have
 * 5 points from outer bounds and 5 points between inner items
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
	private int spacing;
	/**
	 * Uses integer division: a spacing of 5 gives halfSpacing 2, so two adjacent inner sides add
	 * up to 4.
	 */
	private int halfSpacing;

	/**
	 * Affects only the left and right outer edges; top and bottom edges always get the full
	 * spacing.
	 */
	private boolean includeEdge;
	/**
	 * -1 means the value has not been read yet; it is set once in getItemOffsets and never reset,
	 * so a layout manager swapped in later is not picked up.
	 */
	private int orientation = -1;
	private int spanCount = -1;


	public GridSpacingDecoration(int spacing) {
		this.spacing = spacing;
		this.halfSpacing = this.spacing / 2;
	}


	public GridSpacingDecoration(Context context, @DimenRes int dimenResId) {
		this.spacing = context.getResources().getDimensionPixelSize(dimenResId);
		this.halfSpacing = this.spacing / 2;
	}


	public void setIncludeEdge(boolean includeEdge) {
		this.includeEdge = includeEdge;
	}


	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
							   RecyclerView.State state) {

		super.getItemOffsets(outRect, view, parent, state);

		if (orientation == -1) {
			orientation = getOrientation(parent);
		}
		if (spanCount == -1) {
			spanCount = getSpanCount(parent);
		}

		// The count of all adapter items, not only the attached children, so the last-row test
		// sees the real end of the data.
		int childCount = parent.getLayoutManager().getItemCount();
		int childIndex = parent.getChildAdapterPosition(view);
		int itemSpanSize = getSpanSize(parent, childIndex);
		int spanIndex = getSpanIndex(parent, childIndex);

		/* INVALID SPAN */
		if (spanCount < 1) return;

		// Reached only when a span count of at least 1 was found; otherwise outRect keeps what
		// super set, which for the base ItemDecoration is all zeros.
		applyOffsets(outRect, parent, childCount, childIndex, itemSpanSize, spanIndex);
	}


	/**
	 * Starts every side at halfSpacing and then overrides the sides that lie on an outer edge.
	 * Example, 3 columns vertical, spacing 10, includeEdge false: column 0 gets left 0 and right
	 * 5, column 1 gets 5 and 5, column 2 gets 5 and 0, so each column gap is 10.
	 */
	protected void applyOffsets(Rect outRect, RecyclerView parent, int childCount, int childIndex, int itemSpanSize, int spanIndex) {

		outRect.top =  halfSpacing;
		outRect.bottom =  halfSpacing;
		outRect.left =  halfSpacing;
		outRect.right =  halfSpacing;

		if (isTopEdge(parent, childCount, childIndex, itemSpanSize, spanIndex)) {
			outRect.top = spacing;
		}
		if (isLeftEdge(parent, childCount, childIndex, itemSpanSize, spanIndex)) {
			if (includeEdge) {
				outRect.left = spacing;
			} else {
				outRect.left = 0;
			}
		}
		if (isRightEdge(parent, childCount, childIndex, itemSpanSize, spanIndex)) {
			if (includeEdge) {
				outRect.right = spacing;
			} else {
				outRect.right = 0;
			}
		}
		if (isBottomEdge(parent, childCount, childIndex, itemSpanSize, spanIndex)) {
			outRect.bottom = spacing;
		}
	}


	/**
	 * GridLayoutManager extends LinearLayoutManager, so it must be tested before the linear case
	 * or every grid would count as one span. Any other manager yields -1, which makes
	 * getItemOffsets skip applyOffsets.
	 */
	protected int getSpanCount(RecyclerView parent) {
		// Column Count
		int spanCount = -1;
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			spanCount = ((GridLayoutManager)layoutManager).getSpanCount();
		} else if (layoutManager instanceof StaggeredGridLayoutManager) {
			spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
		} else if (layoutManager instanceof LinearLayoutManager){
			spanCount = 1;
		}
		return spanCount;
	}


	/**
	 * A grid item's width in spans comes from its SpanSizeLookup; staggered and linear items count
	 * as one span, and any other manager gives -1.
	 */
	protected int getSpanSize(RecyclerView parent, int childAdapterPosition) {
		// Width (span size)
		int itemSpanSize = -1;
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			final GridLayoutManager.SpanSizeLookup lookup =
					((GridLayoutManager) layoutManager).getSpanSizeLookup();
			itemSpanSize = lookup.getSpanSize(childAdapterPosition);
		} else if (layoutManager instanceof StaggeredGridLayoutManager) {
			itemSpanSize = 1;
		} else if (layoutManager instanceof LinearLayoutManager){
			itemSpanSize = 1;
		}
		return itemSpanSize;
	}


	/**
	 * In a staggered grid the index comes from the position alone: with 3 spans, position 7 gives
	 * index 1.
	 */
	protected int getSpanIndex(RecyclerView parent, int childAdapterPosition) {
		// Position in row
		int spanIndex = -1;
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			final GridLayoutManager.SpanSizeLookup lookup =
					((GridLayoutManager) layoutManager).getSpanSizeLookup();
			spanIndex = lookup.getSpanIndex(childAdapterPosition, spanCount);
		} else if (layoutManager instanceof StaggeredGridLayoutManager) {
			spanIndex = childAdapterPosition % spanCount;
		} else if (layoutManager instanceof LinearLayoutManager) {
			spanIndex = 0;
		}
		return spanIndex;
	}


	/**
	 * Falls back to VERTICAL when the layout manager matches none of the known types.
	 */
	protected int getOrientation(RecyclerView parent) {
		int orientation = RecyclerView.VERTICAL;
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
		if (layoutManager instanceof LinearLayoutManager) {
			LinearLayoutManager linearLayoutManager = (LinearLayoutManager)(layoutManager);
			orientation = linearLayoutManager.getOrientation();
		} else if (layoutManager instanceof GridLayoutManager) {
			GridLayoutManager gridLayoutManager = (GridLayoutManager)(layoutManager);
			orientation = gridLayoutManager.getOrientation();
		} else if (layoutManager instanceof StaggeredGridLayoutManager) {
			StaggeredGridLayoutManager staggeredGridLayoutManager =
					(StaggeredGridLayoutManager)(layoutManager);
			orientation = staggeredGridLayoutManager.getOrientation();
		}
		return orientation;
	}


	protected boolean isLeftEdge(RecyclerView parent, int childCount,
								 int childAdapterPosition, int itemSpanSize, int spanIndex) {
		boolean isLeftEdge = false;
		if (orientation == RecyclerView.VERTICAL) {
			if (spanIndex == 0) {
				isLeftEdge = true;
			}
		} else {
			// In horizontal mode the "left" edge is the first column along the scroll axis, found
			// with the same first-row test that isTopEdge uses.
			if (childAdapterPosition == 0 ||
					isInFirstRow(childAdapterPosition < spanCount,
							parent, childAdapterPosition)) {
				isLeftEdge = true;
			}
		}
		return isLeftEdge;
	}


	/**
	 * Vertical case example: spanCount 3, an item at spanIndex 1 with span size 2 gives 1 + 2 = 3,
	 * so it touches the right edge.
	 */
	protected boolean isRightEdge(RecyclerView parent, int childCount,
								  int childAdapterPosition, int itemSpanSize, int spanIndex) {
		boolean isRightEdge = false;
		if (orientation == RecyclerView.VERTICAL) {
			if (spanIndex + itemSpanSize == spanCount) {
				isRightEdge = true;
			}
		} else {
			isRightEdge = isInLastRow(childAdapterPosition >= childCount - spanCount,
					parent, childCount, childAdapterPosition, spanIndex);
		}
		return isRightEdge;
	}


	protected boolean isTopEdge(RecyclerView parent, int childCount,
								int childAdapterPosition, int itemSpanSize, int spanIndex) {
		boolean isTopEdge = false;
		// Position 0 is always on the top edge; other positions are checked only when they are
		// below spanCount.
		if (orientation == RecyclerView.VERTICAL) {
			if (childAdapterPosition == 0 ||
					isInFirstRow(childAdapterPosition < spanCount,
							parent, childAdapterPosition)) {
				isTopEdge = true;
			}
		} else {
			if (spanIndex == 0) {
				isTopEdge = true;
			}
		}
		return  isTopEdge;
	}


	protected boolean isBottomEdge(RecyclerView parent, int childCount,
								   int childAdapterPosition,
								   int itemSpanSize, int spanIndex) {
		boolean isBottomEdge = false;
		if (orientation == RecyclerView.VERTICAL) {
			isBottomEdge = isInLastRow(childAdapterPosition >= childCount - spanCount,
					parent, childCount, childAdapterPosition, spanIndex);
		} else {
			// In horizontal mode an item is on the bottom edge when its spans reach the last span.
			isBottomEdge = (spanIndex + itemSpanSize == spanCount);
		}
		return isBottomEdge;
	}


	/**
	 * Adds up span sizes from position 0 through this position and counts the item as first-row if
	 * the total still fits in spanCount. The flag guards the loop, so at most spanCount items are
	 * summed. Example, spanCount 3 with sizes 1, 2, 1: position 1 sums to 3 and is first-row,
	 * while position 2 sums to 4 and is not.
	 */
	protected boolean isInFirstRow(boolean startPositionNearFirstRow,
								   RecyclerView parent, int childAdapterPosition) {
		int spanIndexSum = 0;
		if (startPositionNearFirstRow) {
			for (int i = childAdapterPosition; i >= 0; i--) {
				spanIndexSum += getSpanSize(parent, i);
			}
		}
		return startPositionNearFirstRow && (spanIndexSum <= spanCount);
	}


	/**
	 * Adds up span sizes from this position to the end and counts the item as last-row if they fit
	 * in the spans left in its row. Example, 7 single-span items with 3 spans: position 6 (index
	 * 0) sums to 1, and 1 ≤ 3, so it is last. Position 4 (index 1) sums to 3, and 3 > 2, so it is
	 * not.
	 */
	protected boolean isInLastRow(boolean startPositionNearLastRow,
								  RecyclerView parent, int childCount,
								  int childAdapterPosition, int spanIndex) {
		int spanSizeSum = 0;
		if (startPositionNearLastRow) {
			for (int i = childAdapterPosition; i < childCount; i++) {
				spanSizeSum += getSpanSize(parent, i);
			}
		}
		return startPositionNearLastRow && (spanSizeSum <= spanCount - spanIndex);
	}

}
