/*
 * Animates source buttons out of and back into an add button. Inflation gives every child
 * UploadMenuLayoutParams. onFinishInflate wires the add and source buttons to one click listener
 * and the backdrop to a toggle listener, hides the backdrop and makes the sources transparent.
 * Every layout pass sets each source button's slide animators from its distance to the add button.
 * show and hide swap between two animator sets, and the open flag records which one ran last.
 */
package com.galbeto.sdk.ui.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ViewIds;

/**
 * Floating "add photo" menu. Its children are the {@code btnAdd} toggle, a backdrop
 * ({@code upload_photo_menu}, shown while open, a tap closes) and the source buttons (camera,
 * gallery, facebook, instagram), which slide out of {@code btnAdd} when the menu opens.
 */
public class UploadPhotoMenu extends FrameLayout implements UploadMenuCallback {
    /**
     * Static, so every menu shares one instance of each interpolator.
     */
    static final Interpolator showTranslationInterpolator = new OvershootInterpolator();
    static final Interpolator showAlphaInterpolator = new DecelerateInterpolator();
    static final Interpolator hideInterpolator = new AccelerateInterpolator();
    /**
     * In milliseconds; AnimatorSet.setDuration passes it to every animation in the set.
     */
    private static final int ANIMATION_DURATION = 300;

    final DatingApplication app;
    final AnimatorSet showAnimatorSet = new AnimatorSet();
    final AnimatorSet hideAnimatorSet = new AnimatorSet();
    View menuLayout;
    private View addButton;
    private boolean open;

    public UploadPhotoMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        app = (DatingApplication) context.getApplicationContext();
        showAnimatorSet.setDuration(ANIMATION_DURATION);
        hideAnimatorSet.setDuration(ANIMATION_DURATION);
        showAnimatorSet.addListener(new UploadMenuAnimatorListener(this, true));
        hideAnimatorSet.addListener(new UploadMenuAnimatorListener(this, false));
    }

    /** The wrapping params copy only the size: the gravity and margins the layout gives are kept here. */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        LayoutParams parsed = super.generateLayoutParams(attrs);
        // Every child parsed from the layout file gets this type, which the casts in
        // onFinishInflate and onLayout rely on.
        UploadMenuLayoutParams lp = new UploadMenuLayoutParams(this, parsed);
        lp.gravity = parsed.gravity;
        lp.copyMarginsFrom(parsed);
        return lp;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        menuLayout = findViewById(ViewIds.upload_photo_menu);
        addButton = findViewById(ViewIds.btnAdd);
        // INVISIBLE rather than GONE keeps the backdrop in the layout while the menu is closed.
        menuLayout.setVisibility(INVISIBLE);
        menuLayout.setOnClickListener(new UploadPhotoMenuToggleListener(this));
        UploadPhotoMenuClickListener clickListener = new UploadPhotoMenuClickListener(this);
        addButton.setOnClickListener(clickListener);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // All other children are source buttons: they share the add button's click listener
            // and start fully transparent.
            if (child != menuLayout && child != addButton) {
                ((UploadMenuLayoutParams) child.getLayoutParams()).applyTo(child);
                child.setOnClickListener(clickListener);
                child.setAlpha(0f);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Each source button travels between its own place and the add button's.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (child == menuLayout || child == addButton || !(lp instanceof UploadMenuLayoutParams)) continue;
            // Positions exist only after layout, so distances are recomputed on every pass. With
            // the add button's top at 400 and the child's at 250, the offset is 150: sliding in
            // runs 150 to 0, sliding out 0 to 150.
            float offset = addButton.getTop() - child.getTop();
            ((UploadMenuLayoutParams) lp).translateInAnimator.setFloatValues(offset, 0f);
            ((UploadMenuLayoutParams) lp).translateOutAnimator.setFloatValues(0f, offset);
            // While closed and not in the middle of hiding, each button is parked over the add
            // button; open or hiding buttons are left to their animations.
            if (!open && !hideAnimatorSet.isRunning()) child.setTranslationY(offset);
        }
    }

    @Override
    public void show() {
        // Cancelling the other set first keeps the two sets from driving the same views at once.
        hideAnimatorSet.cancel();
        open = true;
        showAnimatorSet.start();
    }

    @Override
    public void hide() {
        showAnimatorSet.cancel();
        open = false;
        hideAnimatorSet.start();
    }

    public void toggle() {
        if (open) hide(); else show();
    }

    public void close() {
        // Does nothing when already closed, so no hide animation starts on a closed menu.
        if (open) hide();
    }

    public boolean isOpen() {
        return open;
    }
}
