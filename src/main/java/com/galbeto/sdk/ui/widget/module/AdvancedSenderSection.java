/*
 * Sender section with an added video button, using its own layout and passing video clicks to the
 * inherited sender listener.
 */
package com.galbeto.sdk.ui.widget.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.widget.SenderSection;

public class AdvancedSenderSection extends SenderSection  {


    /**
     * Assigned in initViews; setVideoButtonVisible needs initViews to have run first.
     */
    private View videoButton;

    public AdvancedSenderSection(Context context) {
        super(context);
    }

    public AdvancedSenderSection(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvancedSenderSection(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The layout has to include sender_video_button, or initViews fails when it sets the listener.
     */
    @Override
    protected int getLayoutResId() {
        return LayoutIds.section_sender_video;
    }

    @Override
    protected void initViews() {
        super.initViews();

        videoButton = findViewById(ViewIds.sender_video_button);
        videoButton.setOnClickListener(new AdvancedSenderClickListener(this));
    }

    /**
     * Does nothing when no sender listener is set.
     */
    final void onVideoClicked() {
        if (senderListener != null) senderListener.onSendVideoRequested();
    }

    public void setVideoButtonVisible(boolean visible)
    {
        // GONE rather than INVISIBLE, so a hidden button takes no layout space.
        int visibility = visible ? View.VISIBLE : View.GONE;
        videoButton.setVisibility(visibility);
    }
}
