/*
 * Drawer toggle that routes drawer callbacks back into the activity: a closed drawer calls
 * onNavigationClick and an opened drawer calls onDrawerToggleClick, each with the drawer view.
 */
package com.galbeto.sdk.ui.activity;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

class MainDrawerToggle extends ActionBarDrawerToggle {
    final MainActivity mainActivity;

    /**
     * mainActivity receives the callbacks; the remaining arguments go to ActionBarDrawerToggle
     * unchanged.
     */
    MainDrawerToggle(MainActivity mainActivity, Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.mainActivity = mainActivity;
    }

    @Override
    public void onDrawerClosed(View view) {
        mainActivity.onNavigationClick(view);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        mainActivity.onDrawerToggleClick(drawerView);
    }
}
