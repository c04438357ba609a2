/*
 * Works as a height evaluator that also applies each interpolated value to the strip's layout
 * params, so the strip resizes on every animation frame.
 */
package com.galbeto.sdk.module.profile.view;

import android.animation.IntEvaluator;
import android.animation.TypeEvaluator;
import android.view.View;
import android.view.ViewGroup;

/** Animates the photo strip's height; at 0 the strip is hidden. */
class PhotoListHeightEvaluator implements TypeEvaluator<Integer> {
    final UserProfileFragment fragment;
    final View photoList;
    private final IntEvaluator evaluator = new IntEvaluator();

    PhotoListHeightEvaluator(UserProfileFragment fragment, View photoList) {
        this.fragment = fragment;
        this.photoList = photoList;
    }

    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        // Linear interpolation: from 400 to 0 at fraction 0.25 gives 300.
        int height = evaluator.evaluate(fraction, startValue, endValue);
        ViewGroup.LayoutParams params = photoList.getLayoutParams();
        params.height = height;
        photoList.setLayoutParams(params);
        // Hides the strip once it reaches 0; nothing here makes it visible again, so an animation
        // growing it from 0 needs the caller to do that.
        if (height == 0) {
            photoList.setVisibility(View.GONE);
        }
        return height;
    }
}
