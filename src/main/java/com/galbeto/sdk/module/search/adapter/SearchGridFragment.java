/*
 * Search results grid built on SearchFlirtCastAdapter, with its column count read from an integer
 * resource. The span lookup casts the inherited adapter field to that adapter, so it relies on
 * that field holding the adapter this class builds.
 */
package com.galbeto.sdk.module.search.adapter;

import android.support.v7.widget.RecyclerView;

import com.galbeto.sdk.IntegerResourceIds;
import com.galbeto.sdk.ui.adapter.rv.ProfileAdapterBase;
import com.galbeto.sdk.ui.fragment.account.SearchResultsFragment;

public class SearchGridFragment extends SearchResultsFragment {

	@Override
	protected RecyclerView.Adapter createAdapter() {
		// Delegates to buildAdapter so both factory methods yield the same adapter.
		return buildAdapter();		
	}

	@Override
	protected ProfileAdapterBase buildAdapter() {
		return new SearchFlirtCastAdapter(getApp(), profiles);
	}

	/** The flirt cast banner, at position 0 while it is shown, takes the whole row. */
	@Override
	protected int getSpanSizeFor(int position) {
		if (position == 0 && ((SearchFlirtCastAdapter) adapter).hasFlirtBanner()) {
			return getColumnCount();
		}
		return super.getSpanSizeFor(position);
	}

	@Override
	public int getColumnCount() {
		return getResources().getInteger(
				IntegerResourceIds.Search_Grid_Detailed_Column_Count);
	}
}
