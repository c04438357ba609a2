/*
 * Shows profiles in a RecyclerView, with an empty-state view when there are none and an optional
 * remarketing banner. onActivityCreated builds the empty view first, then the recycler with its
 * layout manager and adapter, then the banner. One profiles list is kept for the fragment's life.
 * setProfiles refills it in place, and refreshAdapter hands it to the adapter, notifies it and
 * switches between the list and the empty view. Subclasses change the layout, page and adapter by
 * overriding onCreateView, getPage and createAdapter.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.DimenIds;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.IntegerResourceIds;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.GATracking.Pages;
import com.galbeto.sdk.remarketing.BannerImageView;
import com.galbeto.sdk.remarketing.RemarketingManager;
import com.galbeto.sdk.remarketing.RemarketingPlacement;
import com.galbeto.sdk.ui.decoration.GridSpacingDecoration;
import com.galbeto.sdk.ui.adapter.FavoritesAdapter;
import com.galbeto.sdk.ui.display.LayoutMode;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;

public class ProfileListFragment extends BaseFragment implements ProfileListListener<Profile> {
    private View emptyView;
    private View.OnClickListener startSearchClickListener = new StartSearchClickListener(this);
    protected RecyclerView recyclerView;
    /**
     * Created by createAdapter, and it must also implement ProfileListListener, since it is cast
     * to that type to receive the profiles.
     */
    protected RecyclerView.Adapter adapter;
    /**
     * Kept as one instance; setProfiles copies into it rather than replacing it.
     */
    protected ArrayList<Profile> profiles = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_favorites_container, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start reports the page chosen by getPage, which subclasses override.
        getApp().getAnalyticsManager().trackPage(getPage());
    }

    protected Pages getPage() {
        return Pages.FRIENDS;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the field stops updateEmptyViewVisibility from touching a destroyed view.
        emptyView = null;
    }

    protected void setupViews() {
        setupEmptyView();
        setupRecyclerView();
        setupRemarketingBanner();
    }

    private void setupRecyclerView() {
        // recyclerView is assigned before createLayoutManager runs, because grid mode adds its
        // spacing decoration to it.
        recyclerView = (RecyclerView) getView().findViewById(android.R.id.list);
        recyclerView.setLayoutManager(createLayoutManager());
        adapter = createAdapter();
        ((ProfileListListener) adapter).setProfiles(profiles);
        recyclerView.setAdapter(adapter);
    }

    protected RecyclerView.Adapter createAdapter() {
        return new FavoritesAdapter(getApp());
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        RecyclerView.LayoutManager result = null;
        LayoutMode m = getApp().getSettingsManager().getLayoutMode();

        // LIST gives a vertical linear list and GRID a grid whose column count comes from
        // resources; any other mode leaves the result null.
        if (m.equals(LayoutMode.LIST)) {
            LinearLayoutManager lm = new LinearLayoutManager(getContext());
            lm.setOrientation(LinearLayoutManager.VERTICAL);
            result = lm;
        } else if (m.equals(LayoutMode.GRID)) {
            final int vrWidthPX = getResources().getInteger(IntegerResourceIds.Search_Grid_Column_Count);
            final GridLayoutManager gm = new GridLayoutManager(getContext(), vrWidthPX);
            result = gm;

            int space = getResources().getDimensionPixelSize(DimenIds.Grid_PhotoSection_Padding);
            recyclerView.addItemDecoration(new GridSpacingDecoration(space));
        }

        return result;
    }

    protected void setupRemarketingBanner() {
        // The banner is requested only when it is enabled in resources, the layout has the banner
        // view and the manager allows the FAVORITES placement.
        if (getResources().getBoolean(BoolResources.Favorites_Remarketing_Enabled)) {
            final RemarketingManager remarketingManager = getApp().getRemarketingManager();
            final BannerImageView bannerImageView = (BannerImageView) getView().findViewById(ViewIds.remarketing_banner);
            if ((bannerImageView != null) && remarketingManager.canShowBanner(RemarketingPlacement.FAVORITES))
                remarketingManager.requestBanner(bannerImageView, RemarketingPlacement.FAVORITES);
        }
    }

    private void setupEmptyView() {
        emptyView = getView().findViewById(android.R.id.empty);
        // This runs before setupRecyclerView, so recyclerView may still be unset and only the
        // empty view's visibility is sure to change.
        updateEmptyViewVisibility();

        View startSearchButton = getView().findViewById(ViewIds.start_search_button);
        if (startSearchButton != null)
            startSearchButton.setOnClickListener(startSearchClickListener);

        final Profile profile = getApp().getUserManager().getCurrentUser();
        ImageView emptyViewImage = (ImageView) getView().findViewById(ViewIds.empty_image);
        if (emptyViewImage != null) {
            boolean isGayApp = getResources().getBoolean(BoolResources.IsGayApp);
            // The female image shows for a female user on a gay app or a male user on any other
            // app. For example, a male user with IsGayApp false sees the female image; every other
            // case gets the male image.
            emptyViewImage.setImageResource((profile.getGender() == Gender.FEMALE && isGayApp) || (profile.getGender() == Gender.MALE && !isGayApp) ? DrawableResources.Favorites_EmptyView_Female : DrawableResources.Favorites_EmptyView_Male);
        }
    }

    @Override
    public void setProfiles(List<Profile> profiles) {
        // The contents are replaced in place. Before the adapter exists the list is only stored,
        // and it reaches the adapter in setupRecyclerView.
        if (this.profiles != null) {
            this.profiles.clear();
            this.profiles.addAll(profiles);
            refreshAdapter();
        }
    }

    protected void refreshAdapter() {
        // Does nothing until setupRecyclerView has created the adapter.
        if (adapter != null) {
            ((ProfileListListener) adapter).setProfiles(profiles);
            // Notification is skipped while the fragment is not added, though the adapter still
            // gets the list.
            if (isAdded())
                adapter.notifyDataSetChanged();
            updateEmptyViewVisibility();
        }
    }

    protected void updateEmptyViewVisibility() {
        if (emptyView != null) {
            // A null or empty list shows the empty view and hides the recycler, otherwise the
            // reverse; nothing changes while emptyView is unset.
            final boolean shouldVisible = profiles == null || profiles.size() == 0;
            emptyView.setVisibility(shouldVisible ? View.VISIBLE : View.GONE);
            if (recyclerView != null)
                recyclerView.setVisibility(shouldVisible ? View.GONE : View.VISIBLE);
        }
    }
}
