/*
 * Shows search result profiles in a RecyclerView, with a header from the search manager and an
 * optional payment banner as footer. The parent fragment drives it through setProfiles,
 * setLoadingVisible, showLoading and hideLoading, and receives requests for more results through
 * the Refreshable callback. One profiles list instance is shared with the adapter, image preloader
 * and impression tracker, so it is refilled in place. The adapter and tracker are built on the
 * first view and survive view recreation, while view fields are rebound in initViews and dropped
 * in onDestroyView. SearchResultScrollListener drives paging, preloading, impressions and video
 * playback.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.adapters.headerfooter.HeaderFooterAdapter;
import com.galbeto.sdk.DimenIds;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.ChatUpdateEvent;
import com.galbeto.sdk.module.search.list.SearchListItemSingleVideo;
import com.galbeto.sdk.module.uploadvideo.widget.VideoView;
import com.galbeto.sdk.remarketing.RemarketingPlacement;
import com.galbeto.sdk.tracking.ProfileImpressionTracker;
import com.galbeto.sdk.ui.Refreshable;
import com.galbeto.sdk.ui.adapter.rv.ProfileGridAdapter;
import com.galbeto.sdk.ui.adapter.rv.RemarketingAdapter;
import com.galbeto.sdk.ui.decoration.BottomSpacingDecoration;
import com.galbeto.sdk.ui.fragment.BaseFragment;
import com.galbeto.sdk.ui.fragment.LoadingProfileListView;
import com.galbeto.sdk.ui.widget.LoadingView;
import com.galbeto.sdk.ui.widget.banner.SearchPaymentBanner;
import com.galbeto.sdk.ui.widget.banner.SearchViewMode;
import com.galbeto.sdk.util.images.ImagePreloader;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.profile.Profile;

public class SearchResultListFragment extends BaseFragment implements LoadingProfileListView<Profile> {

    protected final String tag = "SearchResultListFragment";

    /**
     * Shared by reference with the adapter, preloader and tracker. This class only clears and
     * refills it, so all of them see each update.
     */
    protected ArrayList<Profile> profiles = new ArrayList<Profile>();

    protected LoadingView loadingView;
    /**
     * This class creates it only through showPaymentBanner, so once it is non-null it has already
     * been added as an adapter footer.
     */
    protected SearchPaymentBanner paymentBanner;
    protected View noMatchesView;

    protected RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    protected HeaderFooterAdapter adapter;
    /**
     * Saved on every scroll and in onStop, then restored in setupRecyclerView when the view is
     * rebuilt.
     */
    protected int firstVisiblePosition = 0;
    /**
     * Holds a setLoadingVisible value that arrived before loadingView was bound. initViews replays
     * it only when it is true.
     */
    private boolean pendingLoading;
    /**
     * A single instance, so onDestroyView removes exactly the listener that setupRecyclerView
     * added.
     */
    private RecyclerView.OnScrollListener scrollListener = new SearchResultScrollListener(this);

    /**
     * The parent fragment, set in onActivityCreated. The scroll listener calls its refresh to ask
     * for more results.
     */
    Refreshable<Profile> callback;

    ImagePreloader imageLoader;

    /**
     * Built in setupRecyclerView together with the adapter, so onStart relies on the view having
     * been set up first.
     */
    ProfileImpressionTracker impressionTracker;

    protected RecyclerView getRecyclerView(){
        return recyclerView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The preloader is built once and kept across re-attach. It first receives the profile
        // list in onActivityCreated.
        if (imageLoader == null){
            imageLoader = new ImagePreloader(getApp());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_search_results_list, container,
                false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The scroll listener and the adapter are removed before the view reference is dropped, so
        // the old list lets go of the adapter's footer; view-bound fields are nulled so a later
        // call finds no stale views. The payment banner is kept: it is a footer of the adapter,
        // which outlives the view.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.setAdapter(null);
        loadingView = null;
        noMatchesView = null;
        recyclerView = null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A parent that does not implement Refreshable makes this cast throw.
        callback = (Refreshable<Profile>) getParentFragment();
        imageLoader.setItems(profiles);
        // If the search manager already holds a banner, the footer is added now instead of waiting
        // for a ChatUpdateEvent.
        if (getApp().getSearchManager().getSearchBanner() != null){
            showPaymentBanner();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Delivered only while registered, between onStart and onStop. Repeated events are harmless
     * because showPaymentBanner acts only when no banner exists yet.
     */
    public void onEventMainThread(ChatUpdateEvent event) {
        showPaymentBanner();
    }

    protected void showPaymentBanner(){
        if (paymentBanner == null){
            paymentBanner = createPaymentBanner();
            adapter.addFooterView(paymentBanner);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getApp().getEventBus().register(this);
        impressionTracker.startTracking();
    }

    @Override
    public void onStop() {
        super.onStop();
        getApp().getEventBus().unregister(this);
        // Saving the position here lets setupRecyclerView scroll back to it if the view is
        // rebuilt. Cancelling stops preloading while the fragment is not visible.
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        imageLoader.cancel();
        getEventBus().unregister(this);
        impressionTracker.stopTracking();
    }

    protected SearchPaymentBanner createPaymentBanner(){
        String ctaText = getString(StringResources.payment_banner_search_text);
        paymentBanner = new SearchPaymentBanner(getApp(), ctaText);
        paymentBanner.setViewMode(SearchViewMode.List);
        paymentBanner.refresh();
        return paymentBanner;
    }

    /**
     * setupRecyclerView builds the adapter on the first call, so the ad load and the banner update
     * must follow it. The pending loading state is replayed only now that loadingView exists.
     */
    protected void initViews(View view) {
        loadingView = (LoadingView) view.findViewById(ViewIds.loading_view);
        findNoMatchesView();
        setupRecyclerView();

        // This runs on every view creation, including when the adapter survives from an earlier
        // view.
        if (adapter instanceof RemarketingAdapter){
            ((RemarketingAdapter) adapter).loadAds();
        }

        if (pendingLoading) {
            pendingLoading = false;
            updateLoadingView(true);
        }
        updatePaymentBanner();
    }

    protected void setupRecyclerView(){
        recyclerView = (RecyclerView) getView().findViewById(android.R.id.list);
        final int space = (int) getResources().getDimension(DimenIds.Search_List_Divider_Height);
        recyclerView.addItemDecoration(new BottomSpacingDecoration(space));
        recyclerView.setHasFixedSize(false);
        // With clipToPadding off and the top padding set to the quick-return bar height, the first
        // item starts below the bar, yet items can scroll under it.
        recyclerView.setClipToPadding(false);
        recyclerView.addOnScrollListener(scrollListener);
        final int quickReturnHeight = getQuickReturnHeight();
        recyclerView.setPadding(recyclerView.getPaddingLeft(), quickReturnHeight,
                recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());

        // The layout manager is new for each view. The adapter, tracker and preloader are created
        // only once and then reused.
        layoutManager = new LinearLayoutManager(getContext());
        if (adapter == null){
            adapter = createAdapter();
            // The adapter must be wrapped before the tracker is built, so the tracker receives the
            // final, possibly wrapped, adapter.
            wrapAdapterForRemarketing();
            impressionTracker = new ProfileImpressionTracker(getApp(), profiles, adapter);
        }
        recyclerView.setAdapter(adapter);
        getRecyclerView().setLayoutManager(layoutManager);
        adapter.setHeaderView(getHeaderView());
        // Position 0 needs no scroll, so only a saved non-zero position is restored.
        if (firstVisiblePosition != 0){
            layoutManager.scrollToPosition(firstVisiblePosition);
        }
    }

    protected void wrapAdapterForRemarketing(){
        // Wraps the grid adapter in a RemarketingAdapter only when the remarketing manager has a
        // SEARCH zone. The cast requires createAdapter to have returned a ProfileGridAdapter.
        if (getApp().getRemarketingManager().containsZone(RemarketingPlacement.SEARCH)){
            adapter = createRemarketingAdapter(getActivity(),
                    profiles, (ProfileGridAdapter) adapter, RemarketingPlacement.SEARCH);
        }
    }

    /**
     * Returns the height of the parent's quick-return layout. If that layout is not laid out yet
     * (height 0), it is measured at exactly the screen width with unlimited height, so its wanted
     * height is known before the first layout pass.
     */
    protected int getQuickReturnHeight(){
        final Fragment parent = getParentFragment();
        final View quickReturnLayout = parent.getView().findViewById(ViewIds.quickReturnLayout);
        if (quickReturnLayout.getMeasuredHeight() == 0){
            final int totalWidth = getResources().getDisplayMetrics().widthPixels;
            final int measureWidth = View.MeasureSpec.makeMeasureSpec(totalWidth, View.MeasureSpec.EXACTLY);
            final int measureHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            quickReturnLayout.measure(measureWidth, measureHeight);
        }
        return quickReturnLayout.getMeasuredHeight();
    }

    protected View getHeaderView(){
        return getApp().getSearchManager().createHeaderView();
    }

    protected void findNoMatchesView() {
        noMatchesView = getView().findViewById(ViewIds.search_no_matches);
    }

    // Plays videos of the visible items while the list is idle and pauses them while it is dragged
    final void updateVideoPlayback(int firstVisible, int lastVisible, int state){
        for (int i = firstVisible; i <= lastVisible; i++){
            final View itemView = recyclerView.getLayoutManager().findViewByPosition(i);
            if (itemView instanceof SearchListItemSingleVideo){
                final VideoView videoView = ((SearchListItemSingleVideo) itemView).getVideoSection().getVideoView();
                // In any other scroll state, such as settling, videos keep whatever state they
                // had.
                if (state == RecyclerView.SCROLL_STATE_IDLE){
                    ((SearchListItemSingleVideo) itemView)
                            .getVideoSection().preparePlayback();
                    videoView.play();
                } else if (state == RecyclerView.SCROLL_STATE_DRAGGING){
                    videoView.pause();
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        hideLoading();
    }

    /**
     * Contents are replaced in place, so every sharer sees the new list. Tracked impression
     * positions reset when the new list is no longer than the old one. For example, 20 shown then
     * 20 received resets them, while 40 received after 20 keeps them.
     */
    @Override
    public void setProfiles(List<Profile> profiles) {
        if (this.profiles != null) {
            if (profiles.size() <= this.profiles.size()){
                impressionTracker.resetPositions();
            }
            this.profiles.clear();
            this.profiles.addAll(profiles);
        }

        updateNoMatchesView(false);
        // Preloading and view updates need an attached fragment. Before attachment,
        // onActivityCreated and onResume pick up the list.
        if (isAdded()) {
            imageLoader.onProfilesChanged();
            hideLoading();
        }
    }

    @Override
    public void hideLoading() {
        updatePaymentBanner();
        if (adapter != null) {
            // The flirtcast banner comes with the search answer: set once it is there.
            if (adapter.getFallbackView() == null) {
                adapter.setHeaderView(getHeaderView());
            }
            adapter.notifyDataSetChanged();
        }
        updateRecyclerVisibility();
    }

    /**
     * True only when a banner exists and has a variant available. While this is true, the scroll
     * listener stops asking for more results.
     */
    final boolean isPaymentBannerShown() {
        return paymentBanner != null && paymentBanner.hasAvailableVariant();
    }

    protected void updatePaymentBanner() {
        if (profiles != null) {
            if (paymentBanner != null) {
                // The footer banner is hidden while there are no results, and it is refreshed in
                // both cases.
                paymentBanner.setVisibility(profiles.isEmpty() ? View.GONE : View.VISIBLE);
                paymentBanner.refresh();
            }
        }
    }

    /**
     * While loading, the no-matches view is hidden. Otherwise it appears only for an empty list.
     */
    protected void updateNoMatchesView(boolean loading) {
        if (noMatchesView != null) {
            if (loading) {
                noMatchesView.setVisibility(View.GONE);
            } else {
                noMatchesView.setVisibility(profiles.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void setLoadingVisible(boolean loadingVisible) {
        if (loadingView != null) {
            updateLoadingView(loadingVisible);
        } else {
            pendingLoading = loadingVisible;
        }
    }

    /**
     * Callers ensure loadingView is non-null. The loading view shows only while loading with no
     * results yet, so a page loading on top of existing results keeps the list in view.
     */
    private void updateLoadingView(boolean loadingVisible) {
        loadingView.setLoading(loadingVisible);
        loadingView.setVisibility(loadingVisible && profiles.isEmpty() ? View.VISIBLE : View.GONE);
        updateNoMatchesView(loadingVisible);
    }

    private void updateRecyclerVisibility() {
        if (getRecyclerView() != null) {
            getRecyclerView().setVisibility(profiles.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        // Jumps to the top before a new load, but only when a list exists and holds items.
        if (recyclerView != null && adapter.getItemCount() > 0){
            layoutManager.scrollToPosition(0);
        }
    }

    protected void saveScrollPosition(){
        // Called by the scroll listener on every scroll event.
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
    }

    protected HeaderFooterAdapter createAdapter(){
        return getApp().getAdapterFactory().newProfileGridAdapter(profiles);
    }

    protected RemarketingAdapter createRemarketingAdapter(Context context,
                                    List<Profile> profiles, ProfileGridAdapter original,
                                   RemarketingPlacement placement){
        return new RemarketingAdapter(context,
                profiles, original, placement);
    }
}
