/*
 * Tracks the open state and animates the view's translation: open puts the view fully past its
 * edge and animates it back to 0, while close animates it out again and hides it at the end. The
 * edge sets the axis and sign, e.g. LEFT moves by minus the width and BOTTOM by plus the height.
 */
package com.galbeto.sdk.ui.widget.util;

import android.view.View;

/**
 * A view that slides in from one screen edge when opened and out again when closed.
 */
public class SlidePanel {
    private static final long DURATION_MS = 250;
    private final SlideSide side;
    private final View view;
    private boolean open;

    SlidePanel(SlideSide side, View view, boolean hidden) {
        this.side = side;
        this.view = view;
        // A hidden panel starts GONE with no translation; open sets the offset before it animates.
        open = !hidden;
        view.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    /**
     * Sliding panels work on every supported device.
     */
    public static boolean isAvailable() {
        return true;
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        open = true;
        view.setVisibility(View.VISIBLE);
        // Width and height are 0 before the first layout, so a view that has never been laid out
        // starts from no offset and appears without sliding.
        setOffset(1f);
        // setListener(null) clears any listener left on this view's animator.
        view.animate().translationX(0).translationY(0).setDuration(DURATION_MS).setListener(null).start();
    }

    public void close() {
        open = false;
        view.animate().setDuration(DURATION_MS)
                .translationX(horizontal() ? sign() * view.getWidth() : 0)
                .translationY(horizontal() ? 0 : sign() * view.getHeight())
                .withEndAction(() -> {
                    // Checked again because open may have been called while this animation ran.
                    if (!open) view.setVisibility(View.GONE);
                }).start();
    }

    private boolean horizontal() {
        return side == SlideSide.LEFT || side == SlideSide.RIGHT;
    }

    private int sign() {
        return side == SlideSide.LEFT || side == SlideSide.TOP ? -1 : 1;
    }

    private void setOffset(float fraction) {
        if (horizontal()) {
            view.setTranslationX(sign() * fraction * view.getWidth());
        } else {
            view.setTranslationY(sign() * fraction * view.getHeight());
        }
    }
}
