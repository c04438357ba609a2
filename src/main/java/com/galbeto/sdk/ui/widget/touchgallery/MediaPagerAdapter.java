/*
 * Supplies the ViewPager bookkeeping shared by media pagers: the page count comes from the media
 * list, each page's key object is its own view, and a destroyed page is removed from its
 * container. Subclasses add instantiateItem and may read photoStub and loadingText, which are only
 * stored here.
 */
package com.galbeto.sdk.ui.widget.touchgallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;

import java.util.List;

import tn.network.core.models.data.Media;

/** Base pager adapter over a list of media; subclasses build the pages. */
public abstract class MediaPagerAdapter extends PagerAdapter {

    protected DatingApplication application;
    protected List<Media> mediaItems;
    protected int photoStub;
    protected int loadingText;

    public MediaPagerAdapter(Context context, List<Media> mediaItems) {
        // The application context must be a DatingApplication, or this cast throws.
        this.application = (DatingApplication) context.getApplicationContext();
        this.mediaItems = mediaItems;
    }

    /** Replaces the list; callers notify the pager themselves. */
    public void setMedia(List<Media> mediaItems) {
        this.mediaItems = mediaItems;
    }

    public void setPhotoStub(int photoStub) {
        this.photoStub = photoStub;
    }

    public void setLoadingText(int loadingText) {
        this.loadingText = loadingText;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages rather than failing.
        return mediaItems == null ? 0 : mediaItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds only if instantiateItem returns the page view itself, which destroyItem's cast
        // also needs.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
