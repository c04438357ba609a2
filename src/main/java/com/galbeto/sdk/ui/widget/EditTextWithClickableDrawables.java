/*
 * An AppCompatEditText that records its compound drawables and checks each ACTION_DOWN against
 * their bounds. It reports the touched edge to an EdgeChangeListener. setCompoundDrawables stores
 * the drawables before passing them on, onTouchEvent reads them, and setDrawableClickListener
 * supplies the listener. A top or bottom hit is reported and the touch still goes to the EditText.
 * A left or right hit with a listener set turns the event into a cancel and returns false. The
 * left and right tests widen the hit area by a tap-area dimension from resources.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.galbeto.sdk.DimenIds;

/**
 * A custom EditText that only responds to drawable touch events that hit the drawable instance.
 */
public class EditTextWithClickableDrawables extends AppCompatEditText {

    private Drawable drawableRight;
    private Drawable drawableLeft;
    private Drawable drawableTop;
    private Drawable drawableBottom;

    private EdgeChangeListener clickListener;

    /**
     * Coordinates of the last ACTION_DOWN relative to this view; overwritten on every down event.
     */
    int touchX;
    int touchY;

    public EditTextWithClickableDrawables(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithClickableDrawables(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // A null argument leaves the stored drawable as it was, while the super call below still
        // receives the null.
        if (left != null) {
            drawableLeft = left;
        }
        if (right != null) {
            drawableRight = right;
        }
        if (top != null) {
            drawableTop = top;
        }
        if (bottom != null) {
            drawableBottom = bottom;
        }

        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        /*
        Checks with the x/y position whether one of the compound drawables was touched
        (left and right drawables get an extra tap area) or just the EditText itself.
         */
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();

            // Bottom is tested before top, and a top or bottom hit returns at once without testing
            // the sides; the listener is told, but the EditText still handles the touch.
            if (drawableBottom != null && drawableBottom.getBounds().contains(touchX, touchY)) {
                if (clickListener != null) {
                    clickListener.onEdgeChanged(Edge.BOTTOM);
                }
                return super.onTouchEvent(event);
            } else if (drawableTop != null && drawableTop.getBounds().contains(touchX, touchY)) {
                if (clickListener != null) {
                    clickListener.onEdgeChanged(Edge.TOP);
                }
                return super.onTouchEvent(event);
            }

            if (drawableLeft != null) {
                Rect bounds = drawableLeft.getBounds();
                // Extra tap area in pixels, read again on each down event.
                int fuzz = getResources().getDimensionPixelSize(DimenIds.Login_Edittext_Drawable_TapArea);
                int x = touchX;
                int y = touchY;
                // Inside the bounds, x and y stay as touched. Outside, both move back by fuzz, and
                // each reverts to its raw value if the result is zero or below; y is then lowered
                // to x when x is smaller. Example: touch (30, 50) with fuzz 20 gives x 10 and y
                // 30, then y 10, so (10, 10) is tested.
                if (!bounds.contains(touchX, touchY)) {
                    x = touchX - fuzz;
                    y = touchY - fuzz;
                    if (x <= 0) {
                        x = touchX;
                    }
                    if (y <= 0) {
                        y = touchY;
                    }
                    if (x < y) {
                        y = x;
                    }
                }
                if (bounds.contains(x, y)) {
                    // With no listener, a hit on the left drawable is ignored and the right
                    // drawable is checked next.
                    if (clickListener != null) {
                        clickListener.onEdgeChanged(Edge.LEFT);
                        // The event is turned into ACTION_CANCEL and super is skipped. Returning
                        // false on a down event means, by the view touch rules, this view gets no
                        // further events of the gesture.
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        return false;
                    }
                }
            }

            if (drawableRight != null) {
                Rect bounds = drawableRight.getBounds();
                int fuzz = getResources().getDimensionPixelSize(DimenIds.Login_Edittext_Drawable_TapArea);

                // The right test measures x back from the view's width: x = width - (touchX +
                // fuzz), plus fuzz again if that is zero or below. Example: width 400, touch (370,
                // 15) and fuzz 20 give x 10 and y -5; y falls back to 15, so (10, 15) is tested.
                int x = getWidth() - (touchX + fuzz);
                int y = touchY - fuzz;
                if (x <= 0) {
                    x += fuzz;
                }
                if (y <= 0) {
                    y = touchY;
                }
                if (bounds.contains(x, y)) {
                    if (clickListener != null) {
                        clickListener.onEdgeChanged(Edge.RIGHT);
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        return false;
                    }
                }
                // A right drawable that was not hit returns through super here; the last return
                // covers other actions and the case with no right drawable.
                return super.onTouchEvent(event);
            }

        }
        return super.onTouchEvent(event);

    }


    public void setDrawableClickListener(EdgeChangeListener listener) {
        this.clickListener = listener;
    }


}
