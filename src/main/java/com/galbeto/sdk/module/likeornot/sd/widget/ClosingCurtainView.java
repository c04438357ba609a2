/*
 * Draws a curtain that plays one timed animation over the screen and then hides itself. A skew
 * wipe plays first, a colour cycle overlaps it, and a fade runs after the wipe. The wipe's end
 * notifies the registered CurtainCallback, so work behind the curtain happens while it fades. The
 * view starts GONE and is shown only while the animation runs.
 */
package com.galbeto.sdk.module.likeornot.sd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.galbeto.sdk.ArrayResources;
import com.galbeto.sdk.module.likeornot.sd.animation.ColorCycleAnimation;
import com.galbeto.sdk.module.likeornot.sd.animation.SkewWipeAnimation;

public class ClosingCurtainView extends View {

    CurtainCallback callback;

    /**
     * Timeline in ms: the wipe runs 0–200, the colour steps 100–500 and the fade 200–500, so the
     * whole set ends at 500.
     */
    private final int slideDuration = 200;
    private final int fadeDuration = 300;
    private final int stepDuration = 400;
    private final int stepOffset = 100;

    public ClosingCurtainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hide();
    }

    private void hide() {
        this.setVisibility(GONE);
    }

    public void startClosing() {
        startAnimation();
    }

    private void startAnimation() {
        this.setVisibility(VISIBLE);

        // Passing false lets each child keep its own interpolator instead of sharing the set's.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setAnimationListener(new CurtainStartListener(this));

        animationSet.addAnimation(createSlideAnimation());
        animationSet.addAnimation(createStepAnimation());
        animationSet.addAnimation(createFadeAnimation());

        setAnimation(animationSet);
        animationSet.start();
    }

    /**
     * Must be set before the wipe ends, when CurtainEndListener invokes it.
     */
    public void setCallback(CurtainCallback callback) {
        this.callback = callback;
    }

    private int[] getStepColors() {
        return getContext().getResources().getIntArray(ArrayResources.color_steps);
    }

    private Animation createSlideAnimation() {
        Animation slideAnimation = new SkewWipeAnimation();
        // The callback fires when this 200 ms wipe ends, not when the whole set does.
        slideAnimation.setAnimationListener(new CurtainEndListener(this));
        slideAnimation.setDuration(slideDuration);
        slideAnimation.setInterpolator(new AccelerateInterpolator());
        return slideAnimation;
    }

    private Animation createStepAnimation() {
        ColorCycleAnimation animation = new ColorCycleAnimation(this);
        animation.setDuration(stepDuration);
        animation.setStartOffset(stepOffset);
        animation.setColors(getStepColors());
        return animation;
    }

    private Animation createFadeAnimation() {
        Animation animation = new AlphaAnimation(1.0f, 0);
        animation.setStartOffset(slideDuration);
        animation.setDuration(fadeDuration);

        // Prevent from rolling back
        animation.setFillAfter(true);

        animation.setAnimationListener(new CurtainAlphaListener(this));
        return animation;
    }
}
