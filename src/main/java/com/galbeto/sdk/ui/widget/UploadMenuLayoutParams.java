package com.galbeto.sdk.ui.widget;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Layout params that also own four animators for one menu child: a fade and a translationY move
 * for showing, and the same pair for hiding. applyTo points all four at a view and, on its first
 * call only, adds them to the menu's shared show and hide animator sets. Running those sets then
 * animates every attached child together.
 */
class UploadMenuLayoutParams extends FrameLayout.LayoutParams {
    final UploadPhotoMenu owner;
    ObjectAnimator translateInAnimator = new ObjectAnimator();
    private ObjectAnimator fadeInAnimator = new ObjectAnimator();
    ObjectAnimator translateOutAnimator = new ObjectAnimator();
    private ObjectAnimator fadeOutAnimator = new ObjectAnimator();
    private boolean attached;

    public UploadMenuLayoutParams(UploadPhotoMenu owner, ViewGroup.LayoutParams lp) {
        super(lp);
        this.owner = owner;
        translateInAnimator.setInterpolator(UploadPhotoMenu.showTranslationInterpolator);
        fadeInAnimator.setInterpolator(UploadPhotoMenu.showAlphaInterpolator);
        translateOutAnimator.setInterpolator(UploadPhotoMenu.hideInterpolator);
        fadeOutAnimator.setInterpolator(UploadPhotoMenu.hideInterpolator);
        fadeOutAnimator.setPropertyName("alpha");
        // The alpha ranges are fixed here; the translation animators get only a property name and
        // no values.
        fadeOutAnimator.setFloatValues(1.f, 0.f);
        fadeInAnimator.setPropertyName("alpha");
        fadeInAnimator.setFloatValues(0.f, 1.f);
        translateOutAnimator.setPropertyName("translationY");
        translateInAnimator.setPropertyName("translationY");
    }

    public void applyTo(View target) {
        fadeOutAnimator.setTarget(target);
        translateOutAnimator.setTarget(target);
        fadeInAnimator.setTarget(target);
        translateInAnimator.setTarget(target);
        // Without this flag, each applyTo call would add the same animators to the sets again.
        if (!attached) {
            owner.hideAnimatorSet.playTogether(fadeOutAnimator, translateOutAnimator);
            owner.showAnimatorSet.playTogether(fadeInAnimator, translateInAnimator);
            attached = true;
        }
    }
}
