/*
 * Shows a remote image with a progress indicator and an optional loading text. The constructor
 * inflates the layout into the view itself and keeps the three child views. loadImage records the
 * URL, shows progress and hands the load to Picasso with the placeholder and error image set at
 * that moment; ProgressImageSwitcherLoadCallback settles the progress afterwards, and an empty URL
 * shows the empty image instead. setImageUrl skips a URL it already has and cancels the old
 * request first. The media setters turn a Media into a URL through getMediaUrl.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.Photo;

/**
 * An image with a progress indicator and a loading text over it; the progress hides once the
 * image has loaded. A height ratio other than 0 makes the height follow the width.
 */
public class ProgressImageSwitcher extends FrameLayout {

    /** Told when an image fails to load. */
    public interface LoadListener {
        void onLoadError();
    }

    /**
     * The URL of the latest load. PreviewLayoutListener compares against it to drop stale loads,
     * and resetImage clears it.
     */
    protected String imageUrl;
    protected Media media;
    LoadListener loadListener;

    private ImageView imageView;
    private View progressView;
    private TextView loadingText;
    private int emptyImageRes;
    private int errorImageRes;
    private Drawable placeholder;
    /**
     * At 0 (the default) or below, the normal measured height is kept.
     */
    private float heightRatio;

    public ProgressImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getLayoutId is called from this constructor, so a subclass override runs before the
        // subclass's own fields are set and must not depend on them.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        imageView = (ImageView) findViewById(ViewIds.image_for_switch);
        progressView = findViewById(ViewIds.progress_for_switch);
        // May be null when a subclass layout has no loading text; every use checks for that.
        loadingText = (TextView) findViewById(ViewIds.loading_text);
    }

    protected int getLayoutId() {
        return LayoutIds.progress_image_switcher;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public View getProgressView() {
        return progressView;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setHeightRatio(float heightRatio) {
        this.heightRatio = heightRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (heightRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: width 300 with ratio 0.75 forces an exact height of 225, whatever height
            // spec came in.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * heightRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setImageUrl(String url) {
        // TextUtils.equals treats two nulls as equal, so repeating the same URL, or null, does
        // nothing.
        if (!TextUtils.equals(url, imageUrl)) {
            resetImage();
            loadImage(url);
        }
    }

    public void loadImage(String url) {
        // Stored even when empty, so a later setImageUrl with the same empty value does nothing.
        imageUrl = url;
        // Progress shows first and showEmpty hides it again, so an empty URL never leaves the
        // indicator on.
        showProgress();
        if (TextUtils.isEmpty(url)) {
            showEmpty();
            return;
        }
        RequestCreator creator = Picasso.with(getContext()).load(url);
        if (placeholder != null) {
            creator.placeholder(placeholder);
        }
        if (errorImageRes != 0) {
            creator.error(errorImageRes);
        }
        creator.into(imageView, new ProgressImageSwitcherLoadCallback(this));
    }

    public void setMedia(Media media) {
        this.media = media;
        // A null media loads a null URL, which shows the empty image.
        loadImage(media == null ? null : getMediaUrl(media));
    }

    public boolean isShowingMedia(Media media) {
        // Compares ids, not objects, and is false when either side is null.
        return this.media != null && media != null && TextUtils.equals(this.media.getId(), media.getId());
    }

    public void loadMedia(Media media) {
        setMedia(media);
    }

    public void loadPrimaryMedia(Media media) {
        setMedia(media);
    }

    protected String getMediaUrl(Media media) {
        // A photo with a full-size URL uses it; other media, or a photo without one, fall back to
        // the avatar URL. media must not be null.
        if (media instanceof Photo && ((Photo) media).getFullSizeUrl() != null) {
            return ((Photo) media).getFullSizeUrl();
        }
        return media.getAvatarUrl();
    }

    public void resetImage() {
        // Clearing both means the next setImageUrl with any non-null URL loads again.
        imageUrl = null;
        media = null;
        // Cancelling first keeps an unfinished request from drawing the old image over the
        // placeholder.
        Picasso.with(getContext()).cancelRequest(imageView);
        imageView.setImageDrawable(placeholder);
    }

    private void showEmpty() {
        // With no empty image set, the view keeps whatever it showed last.
        if (emptyImageRes != 0) {
            imageView.setImageResource(emptyImageRes);
        }
        hideProgress();
    }

    public void showImage() {
        imageView.setVisibility(VISIBLE);
        hideProgress();
    }

    public void showProgress() {
        progressView.setVisibility(VISIBLE);
        // The loading text shows only when it has text.
        if (loadingText != null && loadingText.getText().length() > 0) {
            loadingText.setVisibility(VISIBLE);
        }
    }

    public void hideProgress() {
        progressView.setVisibility(GONE);
        if (loadingText != null) {
            loadingText.setVisibility(GONE);
        }
    }

    public void setProgressDrawable(int res) {
        progressView.setBackgroundResource(res);
    }

    public void setProgressResource(int res) {
        progressView.setBackgroundResource(res);
    }

    public void setLoadingText(int res) {
        if (loadingText != null) {
            loadingText.setText(res);
        }
    }

    public void setProgressTextColor(int color) {
        if (loadingText != null) {
            loadingText.setTextColor(color);
        }
    }

    public void setEmptyImage(int res) {
        emptyImageRes = res;
    }

    public void setErrorImage(int res) {
        errorImageRes = res;
    }

    public void setPlaceholder(Drawable placeholder) {
        this.placeholder = placeholder;
    }

    public void setPlaceholder(int res) {
        // Resolved at once through the older Resources.getDrawable(int), which takes no theme.
        this.placeholder = getResources().getDrawable(res);
    }
}
