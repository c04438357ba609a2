/*
 * Extends the like-or-not screen with a placeholder background chosen by the current user's gender
 * and a curtain animation that covers photo reloads. When the photos change, an empty adapter is
 * refilled at once. Otherwise the curtain starts closing and, through FragmentCurtainCallback, the
 * refill runs when the curtain's wipe ends. The refill copies the shown user's photos into the
 * adapter and resets the pager to its first page.
 */
package com.galbeto.sdk.module.likeornot.sd.fragment;

import android.view.View;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.ChatUpdateEvent;
import com.galbeto.sdk.module.likeornot.sd.widget.ClosingCurtainView;
import com.galbeto.sdk.ui.fragment.LikeOrNotFragment;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;

public class LikeOrNotSdFragment extends LikeOrNotFragment {
    private ClosingCurtainView curtainView;

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_like_or_not_sd;
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        // The placeholder is styled only once the current user has loaded; later ChatUpdateEvents
        // style it again.
        if (getApp().getUserManager().isUserLoaded()) {
            registerViews();
        }

        curtainView = (ClosingCurtainView) getView().findViewById(ViewIds.change_view_animation);
    }

    private void registerViews() {
        View emptyPlace = getView().findViewById(ViewIds.empty_view);

        Profile profile = getApp().getUserManager().getCurrentUser();
        if (profile != null) {
            boolean isGay = getResources().getBoolean(BoolResources.IsGayApp);
            // Example: a male user in an app whose IsGayApp flag is false gets the female
            // background; any other case, including a female user in that app, gets the male one.
            if ((profile.getGender() == Gender.FEMALE && isGay) || (profile.getGender() == Gender.MALE && !isGay)) {
                emptyPlace.setBackgroundResource(DrawableResources.bg_empty_photo_female);
            } else {
                emptyPlace.setBackgroundResource(DrawableResources.bg_empty_photo_male);
            }
        }
    }

    @Override
    public void onEvent(ChatUpdateEvent event) {
        registerViews();
    }

    @Override
    protected void updatePhotos() {
        // With nothing shown there is nothing to cover, so the curtain is skipped.
        if (photoAdapter.getCount() == 0) {
            animateTempPhotoOut();
        } else {
            curtainView.startClosing();
            curtainView.setCallback(new FragmentCurtainCallback(LikeOrNotSdFragment.this));
        }
    }

    /**
     * Reloads the adapter with the user's photos and shows the first one.
     */
    final void animateTempPhotoOut() {
        // Without photos the adapter keeps whatever media it held, but gender, banner and the
        // pager reset still apply.
        if (user.getPhotos() != null) {
            List<Media> photos = new ArrayList<>();
            photos.addAll(user.getPhotos());
            photoAdapter.setMedia(photos);
        }

        photoAdapter.setGender(user.getGender());
        photoAdapter.setBannerSource(user.getId());
        photoAdapter.notifyDataSetChanged();
        photoPager.setCurrentItem(0);
        updateCounter();
    }
}
