/*
 * Decides which image a user photo shows and keeps the online icon in step. setProfile takes the
 * primary photo: a banned photo becomes a fixed delete icon, and anything else goes through
 * loadPhoto. loadPhoto picks an empty, default or loaded image, and updateStatus runs last.
 * Clipping, background and scale type are set from outside. Subclasses change the layout through
 * getLayoutId and the view lookups through initViews.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.binding.ProfileBindable;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.Photo;
import tn.network.core.models.data.profile.Profile;

/**
 * A user's photo (the primary one by default) with its loading progress and the online status
 * icon. With no photo it shows the default image.
 */
public class UserPhotoSection extends SquareProgressImageSwitcher implements ProfileBindable {

    protected DatingApplication app;
    protected Profile profile;
    protected Media media;
    protected int defaultPhotoRes;
    private ImageView statusView;
    private float cornerRadius;
    private boolean attributesShown = true;

    public UserPhotoSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        app = (DatingApplication) context.getApplicationContext();
        // Undoes the ratio of 1 set by SquareProgressImageSwitcher; subclasses that want a square
        // set 1 again after this constructor returns.
        setHeightRatio(0f);
        // This runs inside the constructor, before subclass field initialisers. A subclass
        // overriding initViews must give the fields it assigns there no initialiser, or the
        // initialiser would overwrite the value afterwards.
        initViews();
    }

    @Override
    protected int getLayoutId() {
        // Subclasses return their own layout; findViewById in initViews returns null for any id
        // the layout lacks.
        return LayoutIds.section_user_photo;
    }

    protected void initViews() {
        statusView = (ImageView) findViewById(ViewIds.user_photo_online_status);
        setBackgroundResource(getBackgroundColorRes());
    }

    protected int getBackgroundColorRes() {
        return android.R.color.darker_gray;
    }

    public ImageView getPhotoView() {
        return getImageView();
    }

    public Profile getProfile() {
        return profile;
    }

    @Override
    public void bindProfile(Profile profile) {
        setProfile(profile);
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
        // A null profile gives a null photo, which loadPhoto turns into the default image.
        Photo photo = profile == null ? null : profile.getPrimaryPhoto();
        if (isPhotoBanned(photo)) {
            // media keeps the banned photo while the delete icon is shown.
            media = photo;
            setPhotoResource(android.R.drawable.ic_delete);
        } else {
            loadPhoto(photo);
        }
        updateStatus();
    }

    protected boolean isPhotoBanned(Photo photo) {
        // A photo counts as banned when its attributes have a level other than 0; a null photo or
        // null attributes count as not banned.
        return photo != null && photo.getAttributes() != null && photo.getAttributes().getLevel() != 0;
    }

    public void loadPhoto(Media media) {
        this.media = media;
        if (media == null) {
            // The empty image shows only when the profile is known to have no photos. No profile,
            // or a profile with photos but none passed, gets the default image; subclasses can
            // make the two differ by overriding showEmptyPhoto.
            if (profile != null && profile.getPhotoCount() == 0) {
                showEmptyPhoto();
            } else {
                showDefaultPhoto();
            }
        } else {
            loadImage(getMediaUrl(media));
        }
    }

    /** Shows the photo a load has just put in place (the filtered section's load callback). */
    public void reloadPhotos() {
        showImage();
    }

    protected void updatePhotoView() {
        loadPhoto(media);
    }

    public void updateStatus() {
        if (statusView == null) {
            return;
        }
        if (profile == null || !attributesShown) {
            statusView.setVisibility(GONE);
        } else {
            statusView.setVisibility(VISIBLE);
            // The resource manager picks the icon from the profile.
            statusView.setImageResource(app.getResourceManager().getStatusIcon(profile));
        }
    }

    protected void setPhotoResource(int res) {
        resetImage();
        getImageView().setImageResource(res);
        hideProgress();
    }

    protected void showEmptyPhoto() {
        showDefaultPhoto();
    }

    protected void showDefaultPhoto() {
        resetImage();
        // 0 means no default has been set, since Android resource ids are never 0, so the image
        // stays as resetImage left it.
        if (defaultPhotoRes != 0) {
            getImageView().setImageResource(defaultPhotoRes);
        }
        hideProgress();
    }

    public void setDefaultPhotoRes(int defaultPhotoRes) {
        this.defaultPhotoRes = defaultPhotoRes;
    }

    public void setPlaceholderImage(int res) {
        setPlaceholder(res);
        // Uses the same resource for both the placeholder and the default image.
        setDefaultPhotoRes(res);
    }

    public void setPhotoScaleType(ImageView.ScaleType scaleType) {
        getImageView().setScaleType(scaleType);
    }

    public void reset() {
        profile = null;
        media = null;
        resetImage();
        // With profile now null, updateStatus hides the status icon.
        updateStatus();
    }

    public void clear() {
        reset();
    }

    public void setBorderWidth(int width) {
        // Equal padding on all four sides: 4 gives 4 px on each.
        setPadding(width, width, width, width);
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        // A radius of 0 or less turns clipping off but leaves the last provider installed.
        applyOutline(radius > 0, false);
    }

    public void setRounded(boolean rounded) {
        applyOutline(rounded, true);
    }

    private void applyOutline(final boolean clip, final boolean oval) {
        setClipToOutline(clip);
        if (clip) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    if (oval) {
                        outline.setOval(0, 0, view.getWidth(), view.getHeight());
                    } else {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
                    }
                }
            });
        }
    }

    /** Drops the dimming background behind the photo. */
    public void hideOverlay() {
        setBackgroundResource(android.R.color.transparent);
    }

    /** Chat avatars are round, centre-cropped and have no background. */
    public void applyChatStyle() {
        hideOverlay();
        setPhotoScaleType(ImageView.ScaleType.CENTER_CROP);
        setRounded(true);
    }

    public void showAttributes() {
        attributesShown = true;
        updateStatus();
    }

    public void hideAttributes() {
        attributesShown = false;
        // Only the status icon depends on this flag.
        updateStatus();
    }
}
