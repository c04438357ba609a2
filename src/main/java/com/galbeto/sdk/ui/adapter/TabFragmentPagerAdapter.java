/*
 * Pages SearchFragment's tabs as child fragments, taking each tab, the tab count and the titles
 * from the host. instantiateItem and destroyItem keep a position-keyed map of the attached
 * fragments, so getFragmentAt returns the live fragment at a position, or null when none is
 * attached there.
 */
package com.galbeto.sdk.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.galbeto.sdk.ui.fragment.SearchFragment;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    private SearchFragment host;
    SparseArray<Fragment> fragments = new SparseArray<>();

    public TabFragmentPagerAdapter(SearchFragment host) {
        super(host.getChildFragmentManager());
        this.host = host;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) host.getTab(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int[] tabTitles = host.getTabTitles();
        // The modulo keeps the index inside the titles array, and the title is uppercased for
        // display.
        return host.getString(tabTitles[position % tabTitles.length]).toUpperCase();
    }

    @Override
    public int getCount() {
        return host.getTabTitles().length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may hand back a fragment already held by the fragment manager instead of
        // calling getItem, so recording it here keeps the map pointing at the fragment actually
        // shown.
        Fragment createdFragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, createdFragment);
        return createdFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before the base class detaches the fragment, so getFragmentAt never
        // returns a destroyed page.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getFragmentAt(int position) {
        return fragments.get(position);
    }
}
