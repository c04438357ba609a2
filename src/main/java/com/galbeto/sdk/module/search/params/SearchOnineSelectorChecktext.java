/*
 * Shows three checkable text rows that mirror the online-search flags of a bound SearchData.
 * bindSearchData copies the only-new, online and search-all flags into the rows, and every row
 * sends its clicks to one shared listener built around this view.
 */
package com.galbeto.sdk.module.search.params;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.galbeto.sdk.binding.SearchDataBindable;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.SearchData;

public class SearchOnineSelectorChecktext extends LinearLayout implements SearchDataBindable {

    CheckedTextView onlyNewCheck;
    CheckedTextView onlineCheck;
    CheckedTextView searchAllCheck;

    /**
     * Null until bindSearchData is first called.
     */
    SearchData searchData;

    /**
     * Built as a field initializer, so it already exists when the constructor calls initViews and
     * attaches it to the rows.
     */
    private View.OnClickListener clickListener = new SearchOnlineClickListener(this);


    public SearchOnineSelectorChecktext(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @Override
    public void bindSearchData(SearchData searchData) {
        this.searchData = searchData;
        onlyNewCheck.setChecked(searchData.isOnlyNew());
        onlineCheck.setChecked(searchData.isOnline());
        searchAllCheck.setChecked(searchData.isSearchAll());
    }

    private void initViews(){
        // The rows are looked up only after inflation, because findViewById finds nothing before
        // the layout is attached to this view.
        inflate(getContext(), LayoutIds.widget_search_params_filter_checktext, this);
        onlyNewCheck = (CheckedTextView) findViewById(ViewIds.search_user_is_new);
        onlineCheck = (CheckedTextView) findViewById(ViewIds.search_user_is_online);
        searchAllCheck = (CheckedTextView) findViewById(ViewIds.search_all);

        onlyNewCheck.setOnClickListener(clickListener);
        onlineCheck.setOnClickListener(clickListener);
        searchAllCheck.setOnClickListener(clickListener);
    }

    final void resetChecks(){
        onlyNewCheck.setChecked(false);
        onlineCheck.setChecked(false);
        searchAllCheck.setChecked(false);
    }

}
