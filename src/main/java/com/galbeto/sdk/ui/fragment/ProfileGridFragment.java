/*
 * Base for screens that show profiles in a RecyclerView grid. Once the activity is created, it
 * builds the grid from the subclass's recycler view and adapter, adds spacing between items and
 * pads the top and bottom. It then shows either the grid or the empty-state view, depending on
 * whether the profile list is empty. setProfiles copies a new list into the fragment's own list
 * only when the contents differ, passes that list to the adapter, and refreshes the grid and the
 * empty state.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.ColorResources;
import com.galbeto.sdk.DimenIds;
import com.galbeto.sdk.IntegerResourceIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.decoration.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.profile.Profile;

public abstract class ProfileGridFragment extends BaseFragment implements ProfileListListener<Profile> {

	public RecyclerView.Adapter adapter;
	public GridLayoutManager layoutManager;
	protected ArrayList<Profile> profiles = new ArrayList<>();
	protected int padding;
	protected int spanCount;
	protected RecyclerView recyclerView;
	protected View emptyView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initLayout();
		applyPadding();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only the views are released with the view hierarchy; the adapter and the profile list
		// survive, so setupGrid reuses the same adapter when the view is rebuilt.
		recyclerView = null;
		emptyView = null;
	}

	protected void initLayout() {
		padding = getResources().getDimensionPixelSize(DimenIds.Grid_PhotoSection_Padding);
		setupGrid();
		findEmptyView();
		updateEmptyState();
	}

	protected void setupGrid() {
		spanCount = getColumnCount();
		layoutManager = new GridLayoutManager(getContext(), spanCount);
		recyclerView = createRecyclerView();
		// With clipToPadding off, items scroll into the top and bottom padding set in applyPadding
		// instead of being cut off at it.
		recyclerView.setClipToPadding(false);
		recyclerView.setBackgroundColor(getResources().getColor(getBackgroundColor()));
		recyclerView.setLayoutManager(layoutManager);

		GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration( getContext(), DimenIds.Grid_PhotoSection_Spacing );
		gridSpacingDecoration.setIncludeEdge( getResources().getBoolean( BoolResources.Search_Grid_SidePaddingEnabled ) );
		recyclerView.addItemDecoration( gridSpacingDecoration );
		// Created once per fragment instance and kept across view re-creation.
		if ( adapter == null ) {
			adapter = createAdapter();
		}
		recyclerView.setAdapter( adapter );
	}

	protected int getBackgroundColor() {
		return ColorResources.Background_Default;
	}

	protected abstract RecyclerView.Adapter createAdapter();

	protected abstract RecyclerView createRecyclerView();

	public int getColumnCount() {
		return getResources().getInteger(IntegerResourceIds.Search_Grid_Column_Count);
	}

	protected void findEmptyView() {
		// getView() must be non-null here. If the layout lacks this id, emptyView stays null and
		// setEmptyVisible does nothing.
		emptyView = getView().findViewById(ViewIds.search_no_matches);
	}

	protected void applyPadding() {
		recyclerView.setPadding(0, getTopPadding(), 0, getBottomPadding());
	}

	protected int getTopPadding() {
		return padding;
	}

	protected int getBottomPadding() {
		return padding;
	}

	/**
	 * An empty list shows the empty view and hides the grid; a non-empty list does the reverse.
	 */
	protected void updateEmptyState() {
		setEmptyVisible(profiles.isEmpty());
		setLoadingVisible(!profiles.isEmpty());
	}

	private void setLoadingVisible(boolean visible) {
		if (recyclerView != null)
			recyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	protected void setEmptyVisible(boolean visible) {
		if (emptyView != null)
			emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setProfiles(List<Profile> newList) {
		// Check if the current profiles and the new profiles are different lists
		// If they are the same, do nothing
		if ( profiles != null && (
				profiles.size() != newList.size() ||
				!profiles.containsAll( newList ) ||
				!newList.containsAll( profiles ) )
		) {
			// The comparison ignores order: [a, b] replacing [b, a] counts as unchanged and
			// returns without touching the adapter. newList must be non-null, because its size is
			// read first.
			profiles.clear();
			profiles.addAll( newList );
			if ( adapter != null ) {
				((ProfileListListener) adapter).setProfiles( profiles );
			}

			// Skipped while detached; hideLoading also needs an adapter before it refreshes
			// anything.
			if ( isAdded() ) {
				hideLoading();
			}
		}
	}

	protected void hideLoading() {
		if( isAdded() && adapter != null){
			// The grid is redrawn before updateEmptyState switches between the grid and the empty
			// view.
			adapter.notifyDataSetChanged();
			updateEmptyState();
		}
	}

}
