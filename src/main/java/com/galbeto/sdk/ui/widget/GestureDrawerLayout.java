/*
 * A DrawerLayout that passes every touch to a gesture detector and turns swipes into SwipeEvent
 * posts on the app event bus. A BooleanFlagHolder event from the bus turns the detector on or off.
 * setDrawerListener stores the caller's listener in userDrawerListener and installs
 * internalListener in its place. After a swipe, settling is set and settleRunnable is posted 300
 * ms later. state, settling and the fling limits are package-private fields.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.IntegerResourceIds;
import com.galbeto.sdk.events.BooleanFlagHolder;
import com.galbeto.sdk.events.SwipeDirection;
import com.galbeto.sdk.events.SwipeEvent;

public class GestureDrawerLayout extends DrawerLayout {

	DrawerState state = DrawerState.CLOSED;
	private DatingApplication app;
	private Handler handler;
	boolean settling;
	private boolean touchEnabled = true;
	private GestureDetectorCompat gestureDetector;
	DrawerLayout.DrawerListener userDrawerListener;

	/**
	 * Field initializers run before the constructor body, so these helpers exist before init
	 * builds the detector with gestureListener.
	 */
	private DrawerLayout.DrawerListener internalListener = new GestureDrawerListener(this);
	GestureDetector.OnGestureListener gestureListener = new GestureDrawerTouchListener(this);

	private Runnable settleRunnable = new GestureDrawerResetRunnable(this);

	public GestureDrawerLayout(Context context) {
		super(context);
		init();
	}

	public GestureDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GestureDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	public void setDrawerListener(DrawerListener listener) {
		userDrawerListener = listener;
		// The caller's listener is not installed directly; internalListener takes its place even
		// when null is passed.
		super.setDrawerListener(internalListener);
	}

	int  negativeFlingVelocity;

	int maxFlingVelocity;

	int minFlingVelocity;

	protected void init() {
		// All three values come from the same integer resource, and the first is its negation.
		// Example: a resource value of 800 gives -800, 800 and 800.
		negativeFlingVelocity = -getResources().getInteger(IntegerResourceIds.DrawerLayout_Fling_Velocity);
		maxFlingVelocity = getResources().getInteger(IntegerResourceIds.DrawerLayout_Fling_Velocity);
		minFlingVelocity = getResources().getInteger(IntegerResourceIds.DrawerLayout_Fling_Velocity);

		app = (DatingApplication) getContext().getApplicationContext();
		// Registered for BooleanFlagHolder only; removed in onDetachedFromWindow.
		app.getEventBus().register(this, BooleanFlagHolder.class);
		// Bound to the Looper of the thread that creates the view; used to delay settleRunnable.
		handler = new Handler();

		gestureDetector  = new GestureDetectorCompat(getContext(), gestureListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		app.getEventBus().unregister(this);
		super.onDetachedFromWindow();
	}

	public void onEvent(BooleanFlagHolder event) {
		touchEnabled = event.getFlag();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(touchEnabled) {
			// The detector sees the event first, but its result is not used: the drawer still
			// receives every event through super.
			gestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	protected void onSwipeRight() {
		SwipeEvent swipeEvent = new SwipeEvent(SwipeDirection.RIGHT);
		app.getEventBus().post(swipeEvent);
		settling = true;
		// settling stays true until settleRunnable runs 300 ms later; each swipe posts a further
		// run.
		handler.postDelayed(settleRunnable, 300);
	}

	protected void onSwipeLeft() {
		SwipeEvent swipeEvent = new SwipeEvent(SwipeDirection.LEFT);
		app.getEventBus().post(swipeEvent);
		settling = true;
		handler.postDelayed(settleRunnable, 300);
	}

}
