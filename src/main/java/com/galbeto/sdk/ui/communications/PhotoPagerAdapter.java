/*
 * Supplies the photos pager's pages from the fragment's photoMessages list, one inflated page per
 * image showing its full-size URL. Each page picks a progress drawable by the partner's gender
 * and, for photos the current user did not send, shows a pending or declined overlay. It also
 * writes the settled page into the fragment's currentPosition and tracks that page's zoomable
 * image, so the zoom is reset when the user moves on.
 */
package com.galbeto.sdk.ui.communications;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.ImageMailMessage;
import com.galbeto.sdk.ui.widget.ResizedProgressImageSwitcher;
import com.galbeto.sdk.ui.widget.touchgallery.ZoomGalleryViewPager;
import com.galbeto.sdk.ui.widget.touchgallery.ZoomProgressImageSwitcher;
import com.galbeto.sdk.ui.widget.touchgallery.ZoomableImageView;

import tn.network.core.models.data.ImbImage;
import tn.network.core.models.data.profile.Gender;

class PhotoPagerAdapter extends PagerAdapter {

    final ActiveChatPhotosFragment photosFragment;
    private LayoutInflater inflater;

    public PhotoPagerAdapter(final ActiveChatPhotosFragment photosFragment, Context context) {
        this.photosFragment = photosFragment;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Acts only when the primary page actually changes, resetting the previous image's zoom
        // before remembering the new one; the container must be a ZoomGalleryViewPager.
        if (photosFragment.currentPosition != position && object != null) {
            ZoomGalleryViewPager viewPager = (ZoomGalleryViewPager) container;
            if (viewPager.currentImageView != null) {
                viewPager.currentImageView.resetZoom();
            }
            photosFragment.currentPosition = position;
            // The new page's image view is stored on the pager so the next page change can reset
            // its zoom.
            ZoomProgressImageSwitcher view = (ZoomProgressImageSwitcher) ((View) object).findViewById(ViewIds.item_grid_user_photo);
            ((ZoomGalleryViewPager) container).currentImageView = (ZoomableImageView) view.getImageView();
        }
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        // The page count follows the size of the shared list.
        return photosFragment.photoMessages.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The key returned by instantiateItem is the page view itself.
        return arg0.equals(arg1);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page whenever notifyDataSetChanged is
        // called.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imagePager = inflater.inflate(LayoutIds.gallery_item_chat_photo, container, false);
        ResizedProgressImageSwitcher userPhoto = (ResizedProgressImageSwitcher) imagePager.findViewById(ViewIds.photo);
        // A female partner gets the female spinner; any other gender, or a profile not yet loaded,
        // gets the male one.
        if (photosFragment.chatProfile != null && photosFragment.chatProfile.getGender() == Gender.FEMALE) {
            userPhoto.setProgressResource(DrawableResources.Search_Progress_Female);
        } else {
            userPhoto.setProgressResource(DrawableResources.Search_Progress_Male);
        }
        ImageMailMessage imageMail = photosFragment.photoMessages.get(position);
        ImbImage imbImage = imageMail.getImbImage();
        userPhoto.setImageUrl(imbImage.getFullSize());
        View declinedLayer = imagePager.findViewById(ViewIds.declined_photo_layer);
        View pendingApproveLayer = imagePager.findViewById(ViewIds.pending_approve_photo_layer);

        // Overlays apply only to photos the partner sent, and pending approval takes precedence
        // over declined; on the current user's own photos the layers keep their inflated state.
        if (!photosFragment.getApp().getUserManager().getCurrentUserId().equals(imageMail.getSenderId())) {
            if (imbImage.isPhotoApprovePending()) {
                pendingApproveLayer.setVisibility(View.VISIBLE);
            } else if (imbImage.isPhotoApproveDeclined()) {
                declinedLayer.setVisibility(View.VISIBLE);
            } else {
                declinedLayer.setVisibility(View.GONE);
                pendingApproveLayer.setVisibility(View.GONE);
            }
        }
        // The page is added to the container and returned as its own key.
        container.addView(imagePager);
        return imagePager;
    }
}
