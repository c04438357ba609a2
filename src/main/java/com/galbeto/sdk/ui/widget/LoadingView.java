/*
 * A LinearLayout that inflates a progress indicator with a text and shows or hides itself through
 * setLoading, tracking the state in showing. A boolean resource decides whether the text is shown
 * at all.
 */
package com.galbeto.sdk.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;

public class LoadingView extends LinearLayout {

	protected TextView textView;
	protected View progressView;
	/**
	 * Starts false even though the view may already be visible after inflating; the first
	 * setLoading(true) sets VISIBLE and marks it.
	 */
	protected boolean showing;


	public LoadingView(Context context) {
		super(context);
		init();
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressLint("NewApi")
	public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	protected void init() {
		// The child views are looked up by findViews, right after inflating and again in onFinishInflate.
		inflate(getContext(), LayoutIds.section_loading_view, this);
		// May hide the text at once, depending on the LoadingView_WithText resource.
		findViews();
	}

	public void setLoading(boolean loading) {
		if(loading) {
			show();
		}else {
			hide();
		}
	}

	protected void findViews() {
		progressView = findViewById(ViewIds.loading_progress);
		textView = (TextView) findViewById(ViewIds.loading_text);

		if(!getResources().getBoolean(BoolResources.LoadingView_WithText)) {
			hideText();
		}
	}

	protected void show() {
		// show acts only when not already showing, so a visibility changed elsewhere meanwhile
		// stays; hide applies every time.
		if(!showing) {
			setVisibility(VISIBLE);
			showing = true;
		}
	}

	protected void hide() {
		// INVISIBLE keeps the layout space, so the content around it does not move.
		setVisibility(INVISIBLE);
		showing = false;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Called only when the view is inflated from XML, after its children are added; a view
		// built in code relies on the lookup in init.
		findViews();
	}

	public boolean isShowing() {
		return showing;
	}

	public void hideText() {
		textView.setVisibility(View.GONE);
	}
}
