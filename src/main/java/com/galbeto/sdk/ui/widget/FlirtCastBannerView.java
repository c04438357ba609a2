/*
 * A banner that shows one message at a time from the FlirtCastManager's list and hides its content
 * when the manager has no messages. init inflates the layout and wires the refresh and send
 * buttons to listener objects built with this view. While the view is attached, it is registered
 * with the auth manager for SearchAction and SendFlirtcastAction results, and each result reruns
 * updateVisibility. Sending posts a progress event tagged with the class name, and the send result
 * posts the matching hide.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.manager.FlirtCastManager;

import tn.phoenix.api.actions.SearchAction;
import tn.phoenix.api.actions.SendFlirtcastAction;

public class FlirtCastBannerView extends FrameLayout {

    /**
     * Tag for both the show and hide progress events, so they refer to the same progress.
     */
    private static final String TAG = FlirtCastBannerView.class.getName();
    private TextView messageView;
    private View bannerContent;

    FlirtCastManager flirtCastManager;

    /**
     * Index into the manager's message list; starts at 0 and wraps in advanceMessage.
     */
    int currentIndex;

    private DatingApplication app;

    /**
     * Handles clicks on the refresh button.
     */
    private OnClickListener refreshListener = new FlirtCastDismissListener(this);

    /**
     * Handles clicks on the send button.
     */
    private OnClickListener sendListener = new FlirtCastItemClickListener(this);

    public FlirtCastBannerView(Context context) {
        super(context, null);
        init(context);
    }

    private void init(Context context) {
        app = (DatingApplication) context.getApplicationContext();
        // Same application object as app; the manager is fetched once here.
        flirtCastManager = ((DatingApplication)context.getApplicationContext()).getFlirtCastManager();
        currentIndex = 0;

        View flirtCastView = inflate(getContext(), LayoutIds.send_flirtcast, this);
        bannerContent = flirtCastView.findViewById(ViewIds.flirtcast_banner_content);
        messageView = ((TextView) flirtCastView.findViewById(ViewIds.flirtcast_message));
        flirtCastView.findViewById(ViewIds.refresh_flirtcast_message).setOnClickListener(refreshListener);
        flirtCastView.findViewById(ViewIds.send_flircast_button).setOnClickListener(sendListener);

        // Sets the first state during construction; onAttachedToWindow runs it again to pick up
        // changes since then.
        updateVisibility();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Unregistering first keeps a repeated attach from registering this view twice.
        app.getAuthManager().unregister(this);
        app.getAuthManager().register(this, SearchAction.class, SendFlirtcastAction.class);
        updateVisibility();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        app.getAuthManager().unregister(this);
    }

    final void showCurrentMessage() {
        // currentIndex must lie within the message list when this is called; updateVisibility
        // calls it only when the manager reports messages.
        messageView.setText(flirtCastManager.getMessages().get(currentIndex));
    }
    final void advanceMessage() {
        // Wraps to 0 after the last message. Example: with 3 messages, index 2 goes to 0 and index
        // 0 goes to 1; an empty list also gives 0.
        if (currentIndex < flirtCastManager.getMessages().size()-1) {
            currentIndex++;
        }
        else {
            currentIndex = 0;
        }
    }

    final void sendFlirtCast(String message, int id) {
        // The progress posted next is hidden in onServerAction(SendFlirtcastAction).
        app.getAuthManager().sendFlirtcast(message, id);
        app.getEventBus().post(ProgressEvent.showEnabledProgress(TAG));
    }

    private boolean hasFlirtCasts() {
        return flirtCastManager.hasMessages();
    }

    /**
     * Handler for SearchAction results registered in onAttachedToWindow; the action itself is not
     * read.
     */
    public void onServerAction(SearchAction action) {
        updateVisibility();
    }

    public void onServerAction(SendFlirtcastAction action) {
        app.getEventBus().post(ProgressEvent.hideProgress(TAG));
        updateVisibility();
        // In a grid the banner is a row that counts only while there are messages: the rows move up.
        if (getParent() instanceof RecyclerView) {
            ((RecyclerView) getParent()).getAdapter().notifyDataSetChanged();
        }
    }

    public void updateVisibility() {
        // Only bannerContent is hidden; the banner view itself stays visible with whatever size
        // its layout gives it.
        if(hasFlirtCasts()) {
            bannerContent.setVisibility(VISIBLE);
            showCurrentMessage();
        }else {
            bannerContent.setVisibility(GONE);
        }
    }
}
