/*
 * Custom view holding the profile, like and skip buttons of the like-or-not screen. It inflates
 * its own layout in the constructor and binds the buttons each time it is attached to a window.
 * Each listener only logs analytics and posts an event on the application event bus, so the view
 * keeps no selection state. show and hide toggle between VISIBLE and GONE.
 */
package com.galbeto.sdk.ui.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.widget.NavigationButton;

public class LikeOrNotActions extends FrameLayout {

    DatingApplication app;

    private View likeButton;

    private View skipButton;

    private View profileButton;

    /**
     * Subclasses may replace these listeners before attachment, because bindButtons reads them at
     * that point.
     */
    protected View.OnClickListener profileClickListener = new LikeOrNotProfileClickListener(this);

    protected View.OnClickListener likeClickListener = new LikeButtonClickListener(this);

    protected OnClickListener skipClickListener = new SkipButtonClickListener(this);

    public LikeOrNotActions(Context context, AttributeSet attrs) {
        super(context, attrs);
        app = (DatingApplication) getContext().getApplicationContext();
        inflate(context, LayoutIds.widget_like_or_not_actions, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindButtons();
    }

    protected void bindButtons() {
        profileButton = findViewById(ViewIds.like_or_not_button_profile);
        profileButton.setOnClickListener(profileClickListener);
        likeButton = findViewById(ViewIds.like_or_not_button_like);
        likeButton.setOnClickListener(likeClickListener);
        skipButton = findViewById(ViewIds.like_or_not_button_skip);
        skipButton.setOnClickListener(skipClickListener);

        // The layout must use NavigationButton for all three buttons or for none of them, because
        // only the profile button is checked before all three are cast.
        if (profileButton instanceof NavigationButton) {
            ((NavigationButton) profileButton).applyStyle();
            ((NavigationButton) likeButton).applyStyle();
            ((NavigationButton) skipButton).applyStyle();
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
