/*
 * Private chat row for a sent video, built like the photo row. Its body area is a content pane
 * showing either the video section or a pay-to-view section, chosen from the message's
 * view-sent-videos banner. Own videos, and videos without an actionable banner, are shown; others
 * get the pay section. A resource flag decides whether the section gets the full video with a play
 * button or only a preview image.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.model.VideoMailMessage;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.ui.communications.ChatEntry;
import com.galbeto.sdk.ui.widget.UserVideoSection;

import tn.network.core.models.data.ImbVideo;
import tn.network.core.models.data.payment.BehaviourBannerData;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.profile.Gender;

public class VideoMessageItem extends PrivateChatMessageView {

    private View.OnClickListener clickListener;
    private ChatEntry currentItem;
    private VideoClickListener videoListener;
    private FrameLayout contentPane;

    private int errorImageRes;
    private UserVideoSection videoSection;
    private View approveView;

    /**
     * Field initializers run after the base constructor returns, so init() has already set
     * application when this is read.
     */
    private final boolean videoFeatureEnabled = application.getResources().getBoolean(BoolResources.video_send_feature_is_enabled);

    public VideoMessageItem(Context context, boolean isSelf) {
        super(context, isSelf);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.list_item_communications_video_message;
    }

    @Override
    protected int getSelfLayoutId() { return LayoutIds.list_item_communications_video_message_self; }

    @Override
    protected void init() {
        super.init();

        errorImageRes = isSelf ? DrawableResources.ic_sent_video_broken_self : DrawableResources.ic_sent_video_broken;

        initClickListener();

        contentPane = (FrameLayout)findViewById(ViewIds.content_pain);

        if (isSelf) {
            approveView = findViewById(ViewIds.video_approve_message);
        }
    }

    @Override
    protected void bindBody(ChatEntry item) {
        // Stored for the click handlers and the banner check; the video section then replaces the
        // text binding.
        currentItem = item;
        bindVideo();
    }

    @Override
    protected void initBody() {
    }

    @Override
    protected String getBodyText(ChatEntry item) {
        return ((MailMessage)item.getNotification()).getBody();
    }

    final void onShowAllVideos() {
        trackClick(GATracking.Label.SEND_VIDEO_SHOW_ALL_VIDEOS);
        videoListener.onVideoClicked((VideoMailMessage)currentItem.getNotification());
    }

    final void onUpdateToView() {
        trackClick(GATracking.Label.SEND_VIDEO_UPDATE_TO_VIEW);
        application.getPaymentManager().purchaseForZone(PaymentZone.VIEW_SENT_VIDEOS);
    }

    private void bindUpToView() {
        setContentLayout(LayoutIds.section_sent_video_up_to_view);
        findViewById(ViewIds.up_to_view_button).setOnClickListener(clickListener);
    }

    private void bindVideo() {
        // The return at the end of this branch keeps the pay section from replacing the video
        // section.
        if (hasNoVideoBanner() || isSelf) {
            setContentLayout(LayoutIds.section_sent_video_image);

            videoSection = (UserVideoSection)findViewById(ViewIds.sent_video);
            videoSection.setOnClickListener(clickListener);

            // Female senders get the female spinner. A null profile or any other gender gets the
            // male one.
            if (currentItem.getSenderProfile() != null && currentItem.getSenderProfile().getGender() == Gender.FEMALE) {
                videoSection.setProgressDrawable(DrawableResources.Search_Progress_Small_Female);
            } else {
                videoSection.setProgressDrawable(DrawableResources.Search_Progress_Small_Male);
            }

            ImbVideo video = ((VideoMailMessage)currentItem.getNotification()).getImbVideo();

            videoSection.setErrorImage(errorImageRes);

            // With no video, only the error image is set. With the feature on, the full video is
            // bound and other users' rows show a play button. With it off, only the preview URL is
            // loaded.
            if (video != null) {
                if (videoFeatureEnabled){
                    videoSection.setVideo(video, true);

                    if (!isSelf){
                        videoSection.setPlayButtonVisibility(View.VISIBLE);
                    }
                } else {
                    videoSection.loadImage(video.getVideoPreviewUrl());
                }
            }
            return;
        }

        bindUpToView();
    }

    private void initClickListener() {
        clickListener = new VideoMessageClickListener(this);
    }

    public void setVideoListener(VideoClickListener listener) {
        videoListener = listener;
    }

    private void setContentLayout(int layout) {
        contentPane.removeAllViews();
        inflate(getContext(), layout, contentPane);
    }

    private boolean hasNoVideoBanner() {
        BehaviourBannerData banners = ((MailMessage)currentItem.getNotification()).getBehaviourBanners();
        PaymentVariantData bannerData = null;

        if (banners != null) {
            bannerData = banners.getViewSentVideosBanner();
        }

        // True when there are no banners, no view-sent-videos banner, or one without actions.
        return bannerData == null || !bannerData.hasActions();
    }

    private void trackClick(GATracking.Label label) {
        application.getAnalyticsManager().trackEvent(GATracking.Category.SEND_VIDEO, GATracking.Action.CLICK, label);
    }

    @Override
    protected void bindTime(ChatEntry item) {
        super.bindTime(item);

        // Own messages get the sent icon while unread and the read icon after, and only when the
        // payment manager allows the read-status display.
        if (isSelf && application.getPaymentManager().shouldShowReadStatusBanner()) {

            int id = item.getNotification().isUnread() ? DrawableResources.ic_message_sent : DrawableResources.ic_message_read;

            Drawable statusIcon = getResources().getDrawable(id);

            timeView.setCompoundDrawablesWithIntrinsicBounds(null, null, statusIcon, null);
        }
    }
}
