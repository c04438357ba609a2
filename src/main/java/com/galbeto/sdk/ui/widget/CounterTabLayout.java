/*
 * A TabLayout that gives each tab a custom TabView with a title and a counter, so a count can be
 * set per tab index. setupWithViewPager builds those views from the pager's titles, and it must
 * run before setTabCounter, which indexes the list it fills.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.galbeto.sdk.Styleable;

import java.util.ArrayList;
import java.util.List;

public class CounterTabLayout extends TabLayout {

    /**
     * Resource id of the tab text style. 0 means none was set.
     */
    private int tabTextAppearance;

    private List<TabView> tabViews = new ArrayList<>();

    public CounterTabLayout(Context context) {
        super(context);
    }

    public CounterTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads attributes. The one-argument constructor leaves
        // tabTextAppearance at 0.
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray t = getContext().obtainStyledAttributes(attrs, Styleable.TabLayout);
        try {
            tabTextAppearance = t.getResourceId(Styleable.TabLayout_tabTextAppearance, 0);
        } finally {
            t.recycle();
        }
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        super.setupWithViewPager(viewPager);

        // The list is rebuilt on each setup so indexes line up with the current tabs.
        tabViews.clear();

        int currentItem = viewPager.getCurrentItem();
        PagerAdapter adapter = viewPager.getAdapter();
        for(int i = 0; i < getTabCount(); ++i) {
            // Each page must supply a non-null title.
            String title = adapter.getPageTitle(i).toString();
            Tab tab = getTabAt(i);
            TabView tabView = new TabView(getContext());
            tab.setCustomView(tabView);
            tabViews.add(tabView);
            tabView.setTitle(title);
            if(tabTextAppearance != 0) {
                tabView.setTitleTextAppearance(tabTextAppearance);
            }
            // The pager's current page starts out with its tab selected.
            if(i == currentItem) {
                tabView.setSelected(true);
            }
        }
    }

    public void setTabCounter(int tabIndex, int value) {
        // The index must lie within the tabs built by the last setupWithViewPager.
        tabViews.get(tabIndex).setCounter(value);
    }

    public void setPagerTabSelectedListener(OnTabSelectedListener listener, ViewPager viewPager) {
        this.setOnTabSelectedListener(new PagerTabSelectedListener(this, viewPager, listener));
    }
}
