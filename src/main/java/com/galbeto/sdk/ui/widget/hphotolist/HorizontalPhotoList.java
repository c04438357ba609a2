/*
 * Wraps a horizontal RecyclerView and a fallback ImageView in one FrameLayout. The adapter comes
 * from the application's adapter factory, so the context's application must be a
 * DatingApplication. Size, progress and default-photo setters pass through to that adapter, while
 * bindProfile loads a profile's media and decides whether the fallback image shows. With paging
 * on, a PagerSnapHelper snaps one item per swipe and the scroll listener turns each settled
 * position into an onPageSelected call.
 */
package com.galbeto.sdk.ui.widget.hphotolist;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.binding.ProfileBindable;

import it.sephiroth.android.library.widget.AdapterView;
import tn.network.core.models.data.profile.Profile;

/**
 * A horizontal strip of a profile's photos and videos. With paging on, a swipe moves one item and
 * the listener is told the new page. With no media the default photo shows, unless the empty view
 * is hidden.
 */
public class HorizontalPhotoList extends FrameLayout implements ProfileBindable {

    private final RecyclerView recyclerView;
    private final ImageView emptyView;
    private final HorizontalPhotoAdapter adapter;
    /**
     * Null until setPagingEnabled(true); pages are reported only while it exists.
     */
    private PagerSnapHelper snapHelper;
    private PhotoListListener listener;
    private int itemWidth;
    private float heightRatio = 1f;
    private int dividerWidth;
    /**
     * Applied to the empty view when a bound profile has no media, so GONE or INVISIBLE keeps it
     * hidden even then.
     */
    private int emptyViewVisibility = VISIBLE;
    /**
     * The last page reported, compared on each idle so settling back on the same page isn't
     * reported again.
     */
    private int currentPage;

    public HorizontalPhotoList(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = ((DatingApplication) context.getApplicationContext()).getAdapterFactory().newHorizontalPhotoAdapter(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // With padding from setSidePadding, items scroll into the padded area instead of being
        // clipped at it, so neighbours can show at the sides.
        recyclerView.setClipToPadding(false);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item but the first gets dividerWidth on its left, so gaps fall only
                // between items and never before the first.
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.left = dividerWidth;
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Only a finished scroll counts, so a fling across several items reports just the
                // page it settles on.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && snapHelper != null) {
                    View snapped = snapHelper.findSnapView(rv.getLayoutManager());
                    // findSnapView can return null, for instance with no children laid out; that
                    // case and a view without an adapter position are both ignored.
                    int page = snapped == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(snapped);
                    if (page != RecyclerView.NO_POSITION && page != currentPage) {
                        currentPage = page;
                        if (listener != null) {
                            listener.onPageSelected(page);
                        }
                    }
                }
            }
        });
        // Added first, so the empty view added after it draws on top.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        emptyView = new ImageView(context);
        emptyView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        emptyView.setVisibility(GONE);
        addView(emptyView);
    }

    public void setPagingEnabled(boolean enabled) {
        // Only one helper is ever attached; passing false later does not detach it.
        if (enabled && snapHelper == null) {
            snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);
        }
    }

    public void setSidePadding(int padding) {
        recyclerView.setPadding(padding, 0, padding, 0);
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
        // The decoration reads dividerWidth when offsets are computed, so existing items must be
        // invalidated to pick up the new gap.
        recyclerView.invalidateItemDecorations();
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        updateItemSize();
    }

    /** The items' height as a share of their width. */
    public void setHeightRatio(float heightRatio) {
        this.heightRatio = heightRatio;
        updateItemSize();
    }

    private void updateItemSize() {
        // E.g. width 300 and ratio 1.5 give height 450; the cast truncates, so width 301 gives
        // 451.5 and then 451.
        int height = (int) (itemWidth * heightRatio);
        adapter.setItemSize(itemWidth, height);
        // The empty view is sized like one item, so the fallback photo fills the same slot a photo
        // would.
        emptyView.setLayoutParams(new LayoutParams(itemWidth, height));
    }

    public void setProgressTextEnabled(boolean enabled) {
        adapter.setProgressTextEnabled(enabled);
    }

    public void setProgressResource(int res) {
        adapter.setProgressResource(res);
    }

    public void setDefaultPhotoRes(int res) {
        adapter.setDefaultPhotoRes(res);
        // One resource serves as each switcher's empty image and as the image shown when there is
        // no media at all.
        emptyView.setImageResource(res);
    }

    public void setListener(PhotoListListener listener) {
        this.listener = listener;
    }

    public void setOnPhotoClickListener(AdapterView.OnItemClickListener listener) {
        adapter.setClickListener(listener);
    }

    public void setEmptyViewVisibility(int visibility) {
        // Read only at the next bindProfile; an empty view already on screen keeps its current
        // visibility.
        emptyViewVisibility = visibility;
    }

    @Override
    public void bindProfile(Profile profile) {
        // Reset before loading, so the first swipe on a new profile is compared against page 0.
        currentPage = 0;
        adapter.setMedia(profile.getMedia());
        recyclerView.scrollToPosition(0);
        // setMedia swaps the list before returning, so this count already reflects the new
        // profile.
        boolean empty = adapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? emptyViewVisibility : GONE);
    }

    /** Shows the first page again once the list is attached and laid out. */
    public void start() {
        // currentPage is 0 after bindProfile and otherwise the last page reported by the scroll
        // listener.
        recyclerView.scrollToPosition(currentPage);
    }
}
