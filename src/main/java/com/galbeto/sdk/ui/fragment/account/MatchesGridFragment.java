/*
 * Shows matches as a grid. It reuses the list fragment's setup but swaps in a grid layout manager,
 * a grid adapter and spacing between cells.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galbeto.sdk.DimenIds;
import com.galbeto.sdk.IntegerResourceIds;
import com.galbeto.sdk.ui.adapter.rv.MatchesGridAdapter;
import com.galbeto.sdk.ui.decoration.GridSpacingDecoration;

public class MatchesGridFragment extends MatchesListFragment {


    @Override
    protected void setupRecyclerView() {
        // The superclass setup calls the overridden createLayoutManager and createAdapter, so the
        // spacing is added to a grid that is already configured.
        super.setupRecyclerView();
        int padding = getResources().getDimensionPixelSize(DimenIds.Grid_PhotoSection_Padding);
        recyclerView.addItemDecoration(new GridSpacingDecoration(padding));
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // The column count comes from an integer resource, so it can differ by screen
        // configuration.
        int spanCount = getResources().getInteger(IntegerResourceIds.Search_Grid_Column_Count);
        return new GridLayoutManager(getContext(), spanCount);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
         return new MatchesGridAdapter(getApp());
    }
}
