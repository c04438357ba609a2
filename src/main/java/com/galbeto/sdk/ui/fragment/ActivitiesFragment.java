/*
 * Hosts a full-screen activities screen made of a child list fragment, a toolbar when this
 * fragment is top-level, and an optional remarketing banner. After the view is created,
 * setupContent places the list fragment, configures the toolbar and, if the manager allows the
 * ACTIVITIES placement, requests a banner. The manager later delivers it through showBanner.
 * bannerImage is cleared when the view is destroyed, so a banner arriving afterwards is dropped.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.remarketing.BannerCallback;
import com.galbeto.sdk.remarketing.BannerImageView;
import com.galbeto.sdk.remarketing.RemarketingManager;
import com.galbeto.sdk.remarketing.RemarketingPlacement;

import tn.network.core.models.data.RemarketingBanner;

public class ActivitiesFragment extends BaseMainFragment implements BannerCallback {

    /**
     * The same tag is used to look up an existing list fragment and to register a new one, so
     * recreation reuses the restored child.
     */
    private final String fragmentTag = "ActivitiesFragment";

    protected Fragment listFragment;

    protected BannerImageView bannerImage;

    private Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_activities;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupContent();
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bannerImage = null;
    }

    /**
     * Attaches the list fragment, sets up the toolbar and requests a banner.
     */
    protected void setupContent() {
        childFragmentManager.beginTransaction().replace(ViewIds.activities_list_container, getListFragment(), fragmentTag).commit();
        if (isTopLevelFragment()) {
            toolbar = (Toolbar) getView().findViewById(ViewIds.profile_toolbar);
            toolbar.setTitle(getAppName());
            toolbar.setNavigationIcon(DrawableResources.ic_button_back_normal);
        }
        RemarketingManager remarketingManager = getApp().getRemarketingManager();
        if (remarketingManager.canShowBanner(RemarketingPlacement.ACTIVITIES)) {
            // The banner view is only looked up when a banner may show; otherwise bannerImage
            // stays null and showBanner ignores the callback.
            bannerImage = (BannerImageView) getView().findViewById(ViewIds.remarketing_banner);
            remarketingManager.requestBanner(this, RemarketingPlacement.ACTIVITIES);
        }
    }

    /**
     * Returns the child already registered under the tag, or creates one through the mediator;
     * either way the result is kept in listFragment.
     */
    protected Fragment getListFragment() {
        listFragment = childFragmentManager.findFragmentByTag(fragmentTag);
        if (listFragment == null) {
            listFragment = createListFragment();
        }
        return listFragment;
    }

    protected Fragment createListFragment() {
        return getMediator().createActivitiesFragment();
    }

    @Override
    public String getAppName() {
        return getString(StringResources.navigation_notification_center);
    }

    @Override
    protected GATracking.Pages getPage() {
        return GATracking.Pages.ACTIVITIES_ALL;
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public Toolbar getToolbar() {
        // Looked up lazily because setupContent sets the toolbar only for top-level fragments; the
        // view must already exist.
        if (toolbar == null) {
            toolbar = (Toolbar) getView().findViewById(ViewIds.profile_toolbar);
        }
        return toolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back icon arrives as android.R.id.home and is routed to the activity's
        // back handling.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        } else return super.onOptionsItemSelected(item);
    }

    @Override
    public String getMenuItemKey() {
        return "ACTIVITIES";
    }

    @Override
    public void showBanner(RemarketingBanner banner) {
        if (bannerImage != null) {
            bannerImage.showBanner(banner);
        }
    }
}
