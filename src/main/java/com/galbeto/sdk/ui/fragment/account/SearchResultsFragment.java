/*
 * setupGrid installs the preloader, the scroll listener, a span lookup that lets some view types
 * span the whole row, and a one-time banner sizing pass. initLayout creates the impression tracker
 * that onStart and onStop use. It also loads the remarketing banner through the adapter, which
 * must be a BannerInsertingAdapter, and applies the video_enabled argument. The loading and
 * empty-view overrides are kept consistent: the empty view is hidden while loading runs, and
 * loading stops once the empty view shows.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.ColorResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.CacheResetEvent;
import com.galbeto.sdk.module.search.list.SearchListItemSingleVideo;
import com.galbeto.sdk.module.uploadvideo.widget.VideoView;
import com.galbeto.sdk.tracking.ProfileImpressionTracker;
import com.galbeto.sdk.ui.Refreshable;
import com.galbeto.sdk.ui.adapter.BannerInsertingAdapter;
import com.galbeto.sdk.ui.adapter.rv.ProfileAdapterBase;
import com.galbeto.sdk.ui.fragment.LoadingProfileListView;
import com.galbeto.sdk.ui.fragment.ProfileGridFragment;
import com.galbeto.sdk.ui.widget.LoadingView;
import com.galbeto.sdk.util.images.ImagePreloader;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

/**
 * Displays search results grid with loading and empty view. Asks the {@link com.galbeto.sdk.ui.Refreshable} parent
 * (specified by {@link #getParentCallbacks()}) to load more search results when scrolled to the end.
 */
public class SearchResultsFragment extends ProfileGridFragment implements LoadingProfileListView<Profile> {

    /**
     * Number of grid rows of images to preload ahead; with 3 columns that is a count of 9.
     */
    protected final int preloadRows = 3;

    protected LoadingView loadingView;
    Refreshable<Profile> callbacks;

    ImagePreloader imagePreloader;
    ProfileImpressionTracker impressionTracker;

    protected RecyclerView.OnScrollListener scrollListener = new ResultsScrollListener(this);

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return buildAdapter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The parent fragment must implement Refreshable, or this cast fails when the fragment
        // attaches.
        callbacks = getParentCallbacks();
    }

    @Override
    public void onDestroyView() {
        // Scroll listeners are cleared first, so no scroll callback reaches this fragment's grid
        // state after its view is gone.
        recyclerView.clearOnScrollListeners();
        super.onDestroyView();
        loadingView = null;
    }

    protected Refreshable<Profile> getParentCallbacks() {
        return (Refreshable<Profile>) getParentFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // impressionTracker is created in initLayout, so tracking can only start after the layout
        // has been set up.
        impressionTracker.startTracking();
    }

    @Override
    public void onStop() {
        super.onStop();
        imagePreloader.cancel();
        impressionTracker.stopTracking();
    }

    @SuppressWarnings("unused")
    public void onEvent(CacheResetEvent e) {
        reloadResults();
    }

    private void reloadResults() {
        // Clearing the shared list is followed by hideLoading, which reloads the banner and
        // notifies the adapter so the grid redraws empty.
        profiles.clear();
        hideLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.fragment_search_result_grid, container, false);
        return root;
    }

    @Override
    protected RecyclerView createRecyclerView() {
        return (RecyclerView) getView().findViewById(ViewIds.search_results_grid);
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        ((BannerInsertingAdapter) adapter).loadRemarketingBanner();
        impressionTracker = new ProfileImpressionTracker(getApp(), profiles, adapter);
        setupLoadingView();

        final Bundle bundle = getArguments();
        if (bundle != null) {
            final boolean videoEnabled = bundle.getBoolean("video_enabled");
            ((BannerInsertingAdapter) adapter).setVideosEnabled(videoEnabled);
        }
    }

    protected void setupLoadingView() {
        loadingView = (LoadingView) getView().findViewById(ViewIds.loading_view);
        updateEmptyState(profiles.isEmpty());
    }

    @Override
    protected void setupGrid() {
        super.setupGrid();
        if (imagePreloader == null) {
            imagePreloader = new ImagePreloader(getApp());
            // The preload count is set once, when the preloader is first created, using the column
            // count at that time; later setups only replace its item list.
            imagePreloader.setPreloadCount(getColumnCount() * preloadRows);
        }
        imagePreloader.setItems(profiles);
        recyclerView.addOnScrollListener(getScrollListener());

        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
        // Each setupGrid adds another GridLayoutListener, and each one removes itself after it has
        // sized the banner groups once.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new GridLayoutListener(this));
    }

    protected int getSpanSizeFor(int position) {
        int spanSize;
        // View types 1 and 2 fill the whole row; every other type takes a single column.
        switch (adapter.getItemViewType(position)) {
            case 1:
            case 2:
                spanSize = getColumnCount();
                break;
            default:
                spanSize = 1;
                break;
        }
        return spanSize;
    }

    @Override
    protected int getBackgroundColor() {
        return ColorResources.Search_Background_Color;
    }

    protected ProfileAdapterBase buildAdapter() {
        return getApp().getAdapterFactory().newProfileAdapter(profiles);
    }

    @Override
    public void setProfiles(List<Profile> items) {
        // When the new list is no longer than the current one, it is treated as a fresh result set
        // and the tracked impression positions are reset.
        if (items.size() <= profiles.size()) {
            impressionTracker.resetPositions();
        }
        super.setProfiles(items);
        setEmptyVisible(items.isEmpty());
    }

    @Override
    public void hideLoading() {
        // Returns early when the fragment is detached, so no adapter or view work happens after
        // removal.
        if (!isAdded()) {
            //fragment is not added anymore
            return;
        }
        super.hideLoading();
        if (recyclerView != null && adapter != null) {
            ((BannerInsertingAdapter) adapter).loadRemarketingBanner();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void updateEmptyState() {
        if (profiles != null) {
            super.updateEmptyState();
        }
    }

    protected void updateEmptyState(boolean isLoading) {
        if (loadingView != null) {
            // The spinner shows only while loading and there are no profiles yet. Loading hides
            // the empty view, but finishing loading does not show it here.
            loadingView.setLoading(profiles.isEmpty() && isLoading);
        }

        if (isLoading) {
            setEmptyVisible(false);
        }
    }

    final void updateVideoPlayback(final int firstVisiblePosition, final int lastVisiblePosition, final int scrollState) {
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            final View gridItem = recyclerView.getLayoutManager().findViewByPosition(i);
            if (gridItem instanceof SearchListItemSingleVideo) {
                final SearchListItemSingleVideo item = (SearchListItemSingleVideo) gridItem;
                final VideoView videoView = item.getVideoSection().getVideoView();
                // SCROLL_STATE_SETTLING leaves every video as it is; only idle plays and only
                // dragging pauses.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    videoView.play();
                } else if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    videoView.pause();
                }
            }
        }
    }

    @Override
    protected void setEmptyVisible(boolean visible) {
        // A visible loading spinner always wins, so the empty view is never shown on top of it.
        if (loadingView != null && loadingView.isShowing()) {
            visible = false;
        }
        super.setEmptyVisible(visible);
        if (visible && loadingView != null) {
            loadingView.setLoading(false);
        }
    }

    protected RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    @Override
    public void setLoadingVisible(boolean loading) {
        // When loading ends with profiles present, the empty view is forced off before the loading
        // state is updated.
        if (!loading && profiles != null && !profiles.isEmpty()) {
            setEmptyVisible(false);
        }

        updateEmptyState(loading);
    }

    @Override
    public void showLoading() {
        // Despite its name, this only scrolls the grid back to the top when there are items.
        if (recyclerView != null && adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(0);
        }
    }

	@Override
	protected int getTopPadding() {
		View quickReturn = getParentFragment().getView().findViewById(ViewIds.quickReturnLayout);
		// When the quick return bar has not been measured yet, it is measured at full screen width
		// with an unbounded height so its natural height is known.
		if (quickReturn.getMeasuredHeight() == 0) {
			int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
			int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			quickReturn.measure(widthMeasureSpec, heightMeasureSpec);
		}
		// The padding equals the bar's height only while the bar is visible, and 0 otherwise.
		return quickReturn.getVisibility() == View.VISIBLE ? quickReturn.getMeasuredHeight() : 0;
	}
}
