/*
 * Private chat row for a sent photo. Its body area is a content pane whose inner layout is swapped
 * between the photo, a pay-to-view section, and reported, blocked, not-approved or declined
 * notices. When the message's view-sent-photos banner has actions, other users' photos and notices
 * give way to the pay section. bind must run before the show methods, because they read the bound
 * message.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.FrameLayout;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.ImageMailMessage;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.ui.communications.ChatEntry;
import com.galbeto.sdk.ui.widget.ProgressImageSwitcher;

import tn.network.core.models.data.ImbImage;
import tn.network.core.models.data.payment.BehaviourBannerData;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.profile.Gender;

public class ImageMessageItem extends PrivateChatMessageView {

    private View.OnClickListener clickListener;
    /**
     * Set in bindBody. onShowAllPhotos and isBannerEmpty read it, so both need a bind first.
     */
    private ChatEntry currentItem;
    private OnImageMessageListener photoListener;
    private FrameLayout contentPane;

    private int errorImageRes;
    private ProgressImageSwitcher photoSwitcher;
    private View approveView;

    public ImageMessageItem(Context context, boolean isSelf) {
        super(context, isSelf);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.list_item_communications_image_message;
    }

    @Override
    protected int getSelfLayoutId() { return LayoutIds.list_item_communications_image_message_self; }

    @Override
    protected void init() {
        super.init();

        errorImageRes = isSelf ? DrawableResources.ic_sent_photo_broken_self : DrawableResources.ic_sent_photo_broken;

        initClickListener();

        contentPane = (FrameLayout)findViewById(ViewIds.content_pain);

        // Only own-message layouts have the approve notice. approveView stays null otherwise, so
        // setApproveVisibility needs an own message.
        if (isSelf) {
            approveView = findViewById(ViewIds.photo_approve_message);
        }
    }

    @Override
    protected void bindBody(ChatEntry item) {
        // Replaces the base text binding. The stored item is what the banner check and the click
        // handlers read.
        currentItem = item;
        bindPhoto();
    }

    @Override
    protected void initBody() {
    }

    @Override
    protected String getBodyText(ChatEntry item) {
        return ((MailMessage)item.getNotification()).getBody();
    }

    final void onShowAllPhotos() {
        trackClick(GATracking.Label.SEND_PHOTO_SHOW_ALL_PHOTOS);
        photoListener.onShowAllPhotos((ImageMailMessage) currentItem.getNotification());
    }

    final void onUpdateToView() {
        trackClick(GATracking.Label.SEND_PHOTO_UPDATE_TO_VIEW);
        application.getPaymentManager().purchaseForZone(PaymentZone.VIEW_SENT_PHOTOS);
    }

    private void bindUpToView() {
        setContent(LayoutIds.section_sent_photo_up_to_view);
        findViewById(ViewIds.up_to_view_button).setOnClickListener(clickListener);
    }

    private void bindPhoto() {
        // Own photos always show. Other users' photos show only when there is no actionable
        // banner.
        if (isBannerEmpty() || isSelf) {
            setContent(LayoutIds.section_sent_photo_image);

            photoSwitcher = (ProgressImageSwitcher)findViewById(ViewIds.sent_photo);
            photoSwitcher.setOnClickListener(clickListener);

            // Female senders get the female progress spinner. A null profile or any other gender
            // gets the male one.
            if (currentItem.getSenderProfile() != null && currentItem.getSenderProfile().getGender() == Gender.FEMALE) {
                photoSwitcher.setProgressDrawable(DrawableResources.Search_Progress_Small_Female);
            } else {
                photoSwitcher.setProgressDrawable(DrawableResources.Search_Progress_Small_Male);
            }

            ImbImage image = ((ImageMailMessage)currentItem.getNotification()).getImbImage();

            // A message without an image passes a null URL. The error image is set first, so it is
            // in place for that load.
            String url = image == null ? null : image.getSmallSize();
            photoSwitcher.setErrorImage(errorImageRes);
            photoSwitcher.loadImage(url);
        } else {
            bindUpToView();
        }
    }

    private void initClickListener() {
        clickListener = new PhotoMessageClickListener(this);
    }

    public void setPhotoListener(OnImageMessageListener listener) {
        photoListener = listener;
    }

    public void showReportedOrUpToView() {
        if (isBannerEmpty()) {
            setContent(LayoutIds.section_sent_photo_reported);
        } else {
            bindUpToView();
        }
    }

    public void showBlocked() {
        bindBanner(LayoutIds.section_sent_photo_blocked);
    }

    public void showNotApproved() {
        bindBanner(LayoutIds.section_sent_photo_image_not_approved);
    }

    public void showDeclined() {
        bindBanner(LayoutIds.section_sent_photo_image_declined);
    }

    private void bindBanner(@LayoutRes int res) {
        // An actionable banner takes priority over the requested notice layout and shows the pay
        // section instead.
        if (isBannerEmpty()) {
            setContent(res);
        } else {
            bindUpToView();
        }
    }

    private void setContent(int layout) {
        // Clears the previous section first, so each call leaves exactly one inflated section in
        // the pane.
        contentPane.removeAllViews();
        inflate(getContext(), layout, contentPane);
    }

    private boolean isBannerEmpty() {
        BehaviourBannerData banners = ((MailMessage)currentItem.getNotification()).getBehaviourBanners();
        PaymentVariantData bannerData = null;

        if (banners != null) {
            bannerData = banners.getViewSentPhotosBanner();
        }

        // Empty means there is no banners object, no view-sent-photos banner, or a banner with no
        // actions.
        return bannerData == null || !bannerData.hasActions();
    }

    private void trackClick(GATracking.Label label) {
        application.getAnalyticsManager().trackEvent(GATracking.Category.SEND_PHOTO, GATracking.Action.CLICK, label);
    }

    @Override
    protected void bindTime(ChatEntry item) {
        super.bindTime(item);

        // Only own messages get a status icon, and only when the payment manager allows it. Unread
        // shows the sent icon; otherwise the read icon shows.
        if (isSelf && application.getPaymentManager().shouldShowReadStatusBanner()) {

            int id = item.getNotification().isUnread() ? DrawableResources.ic_message_sent : DrawableResources.ic_message_read;

            Drawable statusIcon = getResources().getDrawable(id);

            timeView.setCompoundDrawablesWithIntrinsicBounds(null, null, statusIcon, null);
        }
    }

    public void setApproveVisibility(int visibility) {
        approveView.setVisibility(visibility);
    }
}
