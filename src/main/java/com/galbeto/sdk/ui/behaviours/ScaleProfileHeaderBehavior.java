/*
 * Lets the user pull down on a profile header at rest to stretch it. The header is scaled up about
 * a fixed pivot, and the app bar and collapsing toolbar grow to match. onLayoutChild finds the
 * header views and measures their resting sizes. onInterceptTouchEvent claims a downward drag that
 * starts while the header is at rest, onTouchEvent turns the drag distance into a scale, and on
 * release resetScale animates everything back. The package listeners restore the measured bottoms
 * and run any pending action.
 */
package com.galbeto.sdk.ui.behaviours;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.galbeto.sdk.ViewIds;

public class ScaleProfileHeaderBehavior extends AppBarLayout.ScrollingViewBehavior {

    private Runnable pendingAction;
    /**
     * Package-private so the scale listeners can reach the app bar, toolbar and user section.
     */
    ViewGroup appBar;
    ViewGroup collapsingToolbar;
    View userSection;

    private View profileHeader;
    private int headerHeight;
    private int pivotX;
    private int pivotY;

    /**
     * Resting bottoms recorded by measureHeader. They are the targets the bounce-back returns to
     * and the baseline that isHeaderAtTop compares against.
     */
    int appBarBaseBottom;
    int toolbarBottom;

    private boolean intercepting;
    private float touchStartY;
    private float touchStartX;
    private float touchSlop = 0;

    private boolean scaling;
    private Rect visibleRect = new Rect();
    /**
     * Y of the touch that began the stretch. Zero means no start point, and a move then counts as
     * zero distance.
     */
    private int touchDownY = 0;
    private IntEvaluator evaluator = new IntEvaluator();
    private int expandedHeight;
    /**
     * Drag distance that gives the largest scale (2x), which is expandedHeight minus the header
     * height.
     */
    private int scrollDistance;

    public ScaleProfileHeaderBehavior() {
        super();
    }

    public ScaleProfileHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        boolean b = super.onLayoutChild(parent, child, layoutDirection);

        // The views are looked up once, on the first layout, but they are measured again on every
        // layout so that size changes are picked up.
        if (profileHeader == null) {
            profileHeader = parent.findViewById(ViewIds.user_profile_header);
            appBar = (ViewGroup) parent.findViewById(ViewIds.app_bar_layout);
            collapsingToolbar = (ViewGroup) parent.findViewById(ViewIds.collapsing_toolbar);
            userSection = parent.findViewById(ViewIds.user_section);
        }

        measureHeader();

        return b;
    }

    private void measureHeader() {
        headerHeight = profileHeader.getHeight();
        pivotX = profileHeader.getWidth() / 2;
        // The pivot sits at the horizontal centre and a quarter of the way down, so the header
        // grows mostly downward and to the sides.
        pivotY = profileHeader.getHeight() / 4;
        ViewCompat.setPivotX(profileHeader, pivotX);
        ViewCompat.setPivotY(profileHeader, pivotY);
        appBarBaseBottom = appBar.getHeight();
        toolbarBottom = collapsingToolbar.getBottom();
        // The stretched app bar may reach 1.6 times its resting height. For example, an app bar of
        // 500 and a header of 400 give expandedHeight 800 and scrollDistance 400.
        expandedHeight = (int) (appBarBaseBottom * 1.6f);
        scrollDistance = expandedHeight - headerHeight;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        boolean handled = false;

        int score = (int) ev.getY();

        switch (ev.getAction()) {

            case MotionEvent.ACTION_CANCEL:
            // When the finger lifts or the gesture is cancelled, the stretch ends and the header
            // animates back to rest.
            case MotionEvent.ACTION_UP:
                scaling = false;
                resetScale();
                handled = true;
                break;

            case MotionEvent.ACTION_DOWN:
                // A press only starts a stretch when the header is at rest. Otherwise it falls
                // through to the move case.
                if (isHeaderAtTop()) {
                    touchDownY = score;
                    scaling = true;
                    handled = true;
                    break;
                }
                // header not at its resting state: handle like a move
            case MotionEvent.ACTION_MOVE:
                if (scaling) {
                    // The distance is clamped to [0, scrollDistance], so the scale stays between 1
                    // and 2. With scrollDistance 400, a 100 px drag gives a scale of 1.25, and an
                    // upward drag gives 1.
                    float currentDistance = touchDownY == 0 ? 0 : score - touchDownY;

                    if (currentDistance > scrollDistance) currentDistance = scrollDistance;
                    if (currentDistance < 0) currentDistance = 0;

                    float scale = 1 + currentDistance / scrollDistance;
                    applyScale(scale);
                    handled = true;
                    break;
                }
                // not scaling: fall back to the default handling
            default:
                handled = super.onTouchEvent(parent, child, ev);
                break;
        }

        return handled;
    }

    private void applyScale(float scale) {
        ViewCompat.setScaleX(profileHeader, scale);
        ViewCompat.setScaleY(profileHeader, scale);
        // scale - 1 is used as the interpolation fraction between the resting and expanded
        // bottoms. At a scale of 1.25 with 500 and 800, the new bottom is 500 + 0.25 × 300 = 575.
        Integer newBottom = evaluator.evaluate(scale - 1, appBarBaseBottom, expandedHeight);
        appBar.setBottom(newBottom);
        collapsingToolbar.setBottom(newBottom);

        if(userSection != null && userSection.getVisibility() == View.VISIBLE) {
            userSection.setY(newBottom - userSection.getHeight());
        }

        // Requests a redraw of the app bar after its bottom has been moved directly.
        appBar.postInvalidate();
    }

    private void resetScale() {
        // Clears the start point so that a later move without a fresh press measures zero
        // distance.
        touchDownY = 0;

        ViewCompat.animate(profileHeader).scaleX(1f)
                  .scaleY(1f)
                  .setDuration(100)
                  .setInterpolator(new AccelerateInterpolator())
                  .start();

        // The app bar bottom is only animated back when it was stretched. ScaleHeaderEndListener
        // then restores the exact bottoms and runs the pending action.
        if (appBar.getBottom() > appBarBaseBottom) {
            ValueAnimator animator = ValueAnimator.ofInt(appBar.getBottom(), appBarBaseBottom);
            animator.setEvaluator(evaluator);
            animator.setDuration(100);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(new ScaleHeaderUpdateListener(this));
            animator.addListener(new ScaleHeaderEndListener(this));
            animator.start();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        // Defaults to true, so once a drag is being intercepted, later moves skip the branch below
        // and keep going to onTouchEvent.
        boolean intercept = true;
        int action = ev.getAction();

        // A release or cancel ends interception and scaling, and the event passes through to the
        // children.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            intercepting = false;
            scaling = false;
            intercept = false;

        } else if (action == MotionEvent.ACTION_DOWN || !intercepting) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (isHeaderAtTop()) {
                        touchStartY = ev.getY();
                        touchStartX = ev.getX();
                        intercepting = false;
                        // The press point is stored as the stretch origin, so onTouchEvent
                        // measures the drag from the original press and not from where
                        // interception began.
                        touchDownY = (int) touchStartY;
                        scaling = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isHeaderAtTop()) {
                        float y = ev.getY();
                        float x = ev.getX();
                        float dy = y - touchStartY;
                        float dx = x - touchStartX;
                        float absDy = Math.abs(dy);
                        // The drag is claimed only when it moves down by at least 1 px, is more
                        // vertical than horizontal and passes the slop.
                        if (absDy > touchSlop && absDy > Math.abs(dx) && dy >= 1) {
                            if (isHeaderAtTop()) {
                                touchStartY = y;
                                touchStartX = x;
                                intercepting = true;
                                scaling = true;
                                return true;
                            }

                        }
                    }

                    break;
            }

            intercept = intercepting;
        }

        return intercept;
    }

    /**
     * The header is at rest when its height still equals the measured one, the app bar sits at its
     * resting bottom, and the header is fully visible rather than partly scrolled off.
     */
    private boolean isHeaderAtTop() {
        profileHeader.getLocalVisibleRect(visibleRect);
        int visibleHeight = visibleRect.height();
        return profileHeader.getHeight() == headerHeight && appBar.getBottom() == appBarBaseBottom &&
                headerHeight == visibleHeight;

    }

    /**
     * Posts the waiting action to the header's message queue, so it runs after the current frame.
     * The header is measured again first so the next gesture uses fresh sizes, and the action is
     * cleared so it runs only once.
     */
    final void runPendingAction() {

        if (pendingAction != null) {
            profileHeader.post(pendingAction);
            measureHeader();
            pendingAction = null;
        }
    }

}
