/*
 * A profile photo cell that loads the first photo preview of a profile with Picasso. It applies
 * PhotoTransformation when the payment manager reports a variant for the set payment zone.
 * setProfile picks the photo and falls back to a banned image, the empty photo or the default
 * photo. It works through app, profile and the helper methods of SquareUserPhotoSection.
 * setPaymentZone must be called before setProfile for the zone to count, since the check runs
 * while the profile is bound.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galbeto.sdk.DimenIds;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.callback.RefreshCallbackBase;
import com.galbeto.sdk.image.PhotoTransformation;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import tn.network.core.models.data.Photo;
import tn.network.core.models.data.profile.Profile;

public class FilteredUserPhotoSection extends SquareUserPhotoSection {

    private PaymentZone paymentZone;

    /**
     * Created once per instance with a reference to this section and passed to each load in
     * setProfile.
     */
    private RefreshCallbackBase picassoCallback = new FilteredPhotoRefreshListener(this);

    /**
     * Result of the last hasVariant check; set in setProfile unless the photo is banned.
     */
    protected boolean filtered;

    public FilteredUserPhotoSection(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilteredUserPhotoSection(Context context) {
        super(context, null);
    }

    @Override
    protected void initViews() {
        super.initViews();

        int padding = (int) getResources().getDimension(DimenIds.LikedMe_Photo_Padding);
        setPadding(padding, padding, padding, padding);

        getPhotoView().setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void setProfile(Profile p) {
        this.profile = p;

        // A null or empty photo list falls back to the primary photo, which may itself be null.
        List<Photo> list = this.profile.getPhotos();
        Photo photo;

        if(list == null || list.isEmpty()) {
            photo = p.getPrimaryPhoto();
        }else {
            photo = list.get(0);
        }

        // The banned check comes first, so in that branch the zone is not checked and filtered
        // keeps its previous value.
        if(isPhotoBanned(photo)) {
            setPhotoResource(DrawableResources.ic_photo_banned);
        }else {
            filtered = isFilteredForViewer();

            // A photo count of 0 shows the empty image even if the list had entries; a positive
            // count with no photo found shows the default image.
            if(p.getPhotoCount() == 0) {
                showEmptyPhoto();
            }else {
                if(photo != null) {
                    String url = photo.getPreviewUrl();
                    RequestCreator creator = Picasso.with(app).load(url);

                    // The photo is blurred while the viewer has no access to paymentZone.
                    if(filtered) {
                        creator.transform(new PhotoTransformation());
                    }

                    // fit() sizes the image to the view, so Picasso waits until the view has been
                    // measured; picassoCallback receives the load result.
                    creator.fit().into(getPhotoView(), picassoCallback);
                } else {
                    showDefaultPhoto();
                }
            }
        }
    }

    private boolean isFilteredForViewer() {
        // True when the payment manager has a variant for the zone, which turns on the
        // transformation in setProfile.
        return app.getPaymentManager().hasVariant(paymentZone);
    }

    @Override
    protected int getBackgroundColorRes() {
        // Transparent instead of the base class color, so the padding added in initViews shows
        // what lies behind.
        return android.R.color.transparent;
    }

    public void setPaymentZone(PaymentZone paymentZone) {
        this.paymentZone = paymentZone;
    }
}
