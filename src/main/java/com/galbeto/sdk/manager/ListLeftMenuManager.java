/*
 * Shows the side menu in a left DrawerLayout panel as a ListView. A HEADER entry in the configured
 * menu types is taken out of the item list and shown as a non-selectable header view. Because of
 * that header, positions are shifted by the header count between ListView positions and menu item
 * indexes, both when an item is selected and when a fragment's index is looked up. Counter updates
 * and refreshes rebind the adapter, and opening the drawer is tracked in analytics.
 */
package com.galbeto.sdk.manager;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.galbeto.sdk.ArrayResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.CounterUpdateEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.adapter.SlideMenuAdapter;
import com.galbeto.sdk.ui.fragment.BaseMainFragment;
import com.galbeto.sdk.ui.widget.LeftMenuHeader;
import com.galbeto.sdk.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListLeftMenuManager extends SideMenuManager {

    /**
     * Set by rebuildMenuItems and never cleared. It must be set before attachDrawer for the header
     * to be added.
     */
    private boolean hasHeader;

    protected ListView listView;
    protected BaseAdapter adapter;

    public ListLeftMenuManager(Context context) {
        super(context);
    }

    protected void initMenu() {
        // A null data object and false isSelectable keep the header from being checked or clicked
        // as an item.
        listView.addHeaderView(createHeaderView(), null, false);
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
    }

    @Override
    protected void attachDrawer(DrawerLayout drawerLayout) {
        // The container must be a FrameLayout child of the DrawerLayout, or the casts fail.
        FrameLayout drawer = (FrameLayout) drawerLayout.findViewById(ViewIds.left_drawer_container);
        DrawerLayout.LayoutParams dLayoutParams = (DrawerLayout.LayoutParams) drawer.getLayoutParams();
        dLayoutParams.gravity = Gravity.LEFT;

        // The inflated menu is attached directly into the drawer container.
        View v = ViewGroup.inflate(app, LayoutIds.section_left_menu, drawer);
        listView = (ListView) v.findViewById(ViewIds.left_menu_list);

        // The count check stops a second header from being added if the drawer is attached again
        // to the same list.
        if (hasHeader && listView.getHeaderViewsCount() == 0) {
            initMenu();
        }

        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(getItemClickListener());
    }

    @Override
    public void onMenuRefresh() {
        updateCounters();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void rebuildMenuItems(List<String> types) {
        // The header is not a menu item: remember it and drop it from the list
        for (String type : types) {
            if ("HEADER".equals(type)) {
                hasHeader = true;
                break;
            }
        }
        if (hasHeader) {
            types = new ArrayList<String>(types);
            types.remove("HEADER");
        }
        super.rebuildMenuItems(types);
    }

    protected View createHeaderView() {
        View header = new LeftMenuHeader(app);
        return header;
    }

    protected BaseAdapter createAdapter() {
        SlideMenuAdapter adapter = new SlideMenuAdapter(app, menuItems);
        return adapter;
    }

    private AdapterView.OnItemClickListener itemClickListener = new LeftMenuItemClickListener(this);

    private AdapterView.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    protected boolean hasHeaderView() {
        return hasHeader;
    }

    @Override
    protected void selectMenuItem(int position) {
        // Converts a ListView position to a menu item index. For example, with one header,
        // position 3 becomes item 2.
        super.selectMenuItem(hasHeaderView() ? position - listView.getHeaderViewsCount() : position);
    }

    @Override
    public void onFragmentNotInMenu() {
        if (listView != null) {
            // Checking INVALID_POSITION clears the highlight when the shown fragment has no menu
            // entry.
            listView.setItemChecked(ListView.INVALID_POSITION, true);
        }
    }

    @Override
    protected void applyMenuSelection(int position) {
        if (listView != null) {
            listView.setItemChecked(position, true);
        }
    }

    @Override
    protected void refreshMenu() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int indexOfFragment(BaseMainFragment fragment) {
        // Returns -1 before a drawer is attached. Otherwise it shifts the item index by the header
        // count: with one header, item 0 is list position 1.
        return drawerLayout == null ? -1 : super.indexOfFragment(fragment) + listView.getHeaderViewsCount();
    }

    @Override
    public void onEventMainThread(CounterUpdateEvent event) {
        updateCounters();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void openMenu() {
        if (adapter != null) {
            updateCounters();
            try {
                if (drawerLayout != null) {
                    drawerLayout.openDrawer(Gravity.START);
                }
                menuOpen = true;
                app.getAnalyticsManager().trackEvent(GATracking.Category.LEFT_MENU, GATracking.Action.SWIPE,
                        GATracking.Label.MENU_OPEN);
            } catch (IllegalArgumentException e) {
                Logger.log("LeftMenu", "Drawer is not correctly initialized");
            }
        }
    }

    @Override
    public void closeMenu() {
        menuOpen = false;
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    @Override
    protected List<String> loadMenuTypes() {
        // Arrays.asList gives a fixed-size list, which is why rebuildMenuItems copies it before
        // removing the header.
        return Arrays.asList(app.getResources().getStringArray(ArrayResources.left_menu_items));
    }
}
