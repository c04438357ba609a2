/*
 * Inflates the advanced-criteria layout. In onActivityCreated it builds four rows, a title and
 * three checkable filters seeded from searchData, and binds them to a RecyclerView through
 * CriteriaAdapter. Pressing the search-params button copies the checked states back into
 * searchData and then calls clearSearch.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.R;
import com.galbeto.sdk.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * The advanced search criteria: the online, new-members and with-video filters as a checkable
 * list. A change is written into the search data; with auto-apply on it is also applied at once,
 * which hands the data to the listener.
 */
public class AdvancedCriteriaFragment extends SearchFragment {

	boolean autoApply;
	private List<CriteriaItem> items;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutIds.fragment_search_params_advanced, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Row order is fixed: index 0 is the title, 1 online, 2 new members and 3 video.
		// onCriteriaChanged reads the rows by these indexes, so adding or reordering rows must
		// update both places.
		items = new ArrayList<CriteriaItem>();
		items.add(new CriteriaItem(CriteriaType.TITLE, getString(R.string.search_advanced_title), false));
		items.add(new CriteriaItem(CriteriaType.ITEM, getString(R.string.search_online_now), searchData.isOnline()));
		items.add(new CriteriaItem(CriteriaType.ITEM, getString(R.string.search_new_members), searchData.isOnlyNew()));
		items.add(new CriteriaItem(CriteriaType.ITEM, getString(R.string.search_with_video), searchData.isOnlyWithVideo()));
		RecyclerView list = (RecyclerView) getView().findViewById(ViewIds.search_params_advances_list);
		list.setLayoutManager(new LinearLayoutManager(getActivity()));
		list.setAdapter(new CriteriaAdapter(this, items));
		getView().findViewById(ViewIds.button_search_params).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				applyCriteria();
			}
		});
	}

	void onCriteriaChanged() {
		searchData.setOnline(items.get(1).checked);
		searchData.setOnlyNew(items.get(2).checked);
		searchData.setOnlyWithVideo(items.get(3).checked);
		// Search-all is on only when neither online nor new is set, and video has no effect on it:
		// with only video checked, searchAll is still true.
		searchData.setSearchAll(!searchData.isOnline() && !searchData.isOnlyNew());
	}

	void applyCriteria() {
		onCriteriaChanged();
		clearSearch();
	}
}
