/*
 * A radio group of three buttons (only new, online and search all) kept in step with a bound
 * SearchData. The group registers itself as its own checked listener. On each change it writes
 * every button's checked state back into SearchData and then forwards the event to any listener
 * supplied from outside. Subclasses can swap the layout and default background through the
 * protected getters.
 */
package com.galbeto.sdk.module.search.params.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.galbeto.sdk.binding.SearchDataBindable;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.SearchData;
import com.galbeto.sdk.Styleable;
import com.galbeto.sdk.ui.widget.MaterialRadioGroup;
import com.galbeto.sdk.ui.widget.OnRadioCheckedListener;

public class SearchOnlineSelector extends MaterialRadioGroup implements SearchDataBindable, OnRadioCheckedListener {

    protected RadioButton onlyNewButton;
    protected RadioButton onlineButton;
    protected RadioButton searchAllButton;

    /**
     * Background resource id read from the view attributes. It stays 0 when the one-argument
     * constructor is used, since readAttributes runs only in the attribute constructor.
     */
    protected int backgroundRes;


    private OnRadioCheckedListener checkedChangeListener;

    private SearchData searchData;

    public SearchOnlineSelector(Context context){
        super(context);
        initView(context);
    }

    public SearchOnlineSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before initView because initView applies backgroundRes.
        readAttributes(attrs);
        initView(context);
    }

    protected void readAttributes(AttributeSet attrs) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.GenderSelector);
        backgroundRes = a.getResourceId(Styleable.GenderSelector_android_background, getDefaultBackground());
        a.recycle();
    }

    protected int getDefaultBackground() {
        return android.R.color.transparent;
    }

    protected int getLayoutRes() {
        return LayoutIds.section_search_online_selector;
    }

    protected void initView(Context context) {
        inflate(context, getLayoutRes(), this);
        setBackgroundResource(backgroundRes);
        findButtons();
        setOnRadioCheckedListener(this);
    }

    protected void findButtons(){
        onlyNewButton = (RadioButton) findViewById(ViewIds.search_user_is_new);
        onlineButton = (RadioButton) findViewById(ViewIds.search_user_is_online);
        searchAllButton = (RadioButton) findViewById(ViewIds.search_all);
    }

    @Override
    public void setOnRadioCheckedListener(OnRadioCheckedListener listener) {
        // Only an instance of this class, which is the group itself when called from initView,
        // reaches the parent group. Any other listener is kept aside, so the group's own handler
        // keeps updating SearchData and then passes the event on.
        if (listener instanceof SearchOnlineSelector) {
            super.setOnRadioCheckedListener(listener);
        }
        else {
            this.checkedChangeListener = listener;
        }
    }

    @Override
    public void onCheckedChanged(MaterialRadioGroup genderSelector, int checkedId) {
        // bindSearchData must have run first, because searchData is dereferenced here without a
        // null check.
        searchData.setOnlyNew(onlyNewButton.isChecked());
        searchData.setOnline(onlineButton.isChecked());
        searchData.setSearchAll(searchAllButton.isChecked());
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(genderSelector, checkedId);
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        // Applies only to the three buttons; the group's own clickable state is left as it was.
        onlyNewButton.setClickable(clickable);
        onlineButton.setClickable(clickable);
        searchAllButton.setClickable(clickable);
    }

    @Override
    public void bindSearchData(SearchData searchData) {
        this.searchData = searchData;
        onlyNewButton.setChecked(searchData.isOnlyNew());
        onlineButton.setChecked(searchData.isOnline());
        searchAllButton.setChecked(searchData.isSearchAll());
    }
}
