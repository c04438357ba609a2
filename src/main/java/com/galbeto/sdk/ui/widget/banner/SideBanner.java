/*
 * Side-menu banner that shows a membership offer to unpaid users or a remarketing image to paid
 * users, rebuilding its content on every update. getBannerState decides which one from the current
 * user and the remarketing manager. updateBanner then clears the children and inflates or adds the
 * matching view. The banner builds itself at construction when the user is logged in, and again on
 * payment-state or chat-update events while attached. paymentManager is only set on attach, so
 * onBannerClicked must not run before attachment.
 */
package com.galbeto.sdk.ui.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galbeto.sdk.ColorResources;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.CloseMenusEvent;
import com.galbeto.sdk.events.ChatUpdateEvent;
import com.galbeto.sdk.events.PaymentStateChangedEvent;
import com.galbeto.sdk.manager.PaymentManager;
import com.galbeto.sdk.model.GATracking.CustomEvent;
import com.galbeto.sdk.model.GATracking.Label;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.remarketing.BannerImageView;
import com.galbeto.sdk.remarketing.RemarketingPlacement;

import tn.network.core.models.data.profile.Gender;

public class SideBanner extends RelativeLayout {

    protected DatingApplication app;
    /**
     * The click listener is attached to the banner only in the membership state.
     */
    protected OnClickListener clickListener = new SideBannerClickListener(this);
    /**
     * Null until onAttachedToWindow, yet isPaymentAvailable and trackPaymentShown dereference it.
     */
    protected PaymentManager paymentManager;
    protected BannerImageView remarketingBanner;

    public SideBanner(Context context) {
        super(context);
        init(context);
    }

    public SideBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SideBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected void init(Context context) {
        app = (DatingApplication) context.getApplicationContext();
        // Without a logged-in user, the banner stays empty until an event calls updateBanner.
        if (app.getAuthManager().isLoggedIn()) {
            updateBanner();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Unregistering first prevents a double registration if the view is attached again.
        app.getEventBus().unregister(this);
        app.getEventBus().register(this);
        paymentManager = app.getPaymentManager();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        app.getEventBus().unregister(this);
    }

    protected void updateBanner() {
        // Clears the previous membership layout or remarketing image, so repeated updates do not
        // stack views.
        removeAllViews();
        BannerState bannerState = getBannerState();

        // EMPTY has no case, so in that state the banner is left with no children.
        switch (bannerState) {
            case MEMBERSHIP:
                showMembershipBanner();
                break;
            case REMARKETING:
                showRemarketingBanner();
                break;
        }
    }

    protected void showMembershipBanner() {
        View inflated = inflate(getContext(), getLayoutResId(), this);
        setOnClickListener(clickListener);
        // Only MALE picks the male selector; every other gender gets the female one.
        setBackgroundImage(inflated, app.getUserManager().getCurrentUser().getGender().equals(Gender.MALE) ?
                ColorResources.bg_banner_payment_page_male_selector :
                ColorResources.bg_banner_payment_page_female_selector);
    }

    protected int getLayoutResId() {
        return LayoutIds.banner_membership;
    }

    protected void showRemarketingBanner() {
        // A new image view is created on each update, and the field keeps the latest one.
        remarketingBanner = new BannerImageView(getContext());
        remarketingBanner.setAdjustViewBounds(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                                             RelativeLayout.LayoutParams.WRAP_CONTENT);
        remarketingBanner.setLayoutParams(params);
        addView(remarketingBanner);
        // The remarketing manager fills the image for the MENU placement.
        app.getRemarketingManager().requestBanner(remarketingBanner, RemarketingPlacement.MENU);
    }

    private void setBackgroundImage(View view, int drawableId) {
        ImageView background = (ImageView) view.findViewById(ViewIds.banner_background);
        // Accepts layouts without a background image view, which a subclass may supply through
        // getLayoutResId.
        if (background != null) {
            background.setImageResource(drawableId);
        }
    }

    protected void onBannerClicked() {
        // Does nothing when the default zone has no variant. Otherwise it tracks the open, sets
        // the SIDE_MENU zone, records analytics, posts CloseMenusEvent and then starts the
        // default-zone purchase through trackPaymentShown.
        if (isPaymentAvailable()) {
            app.getPaymentManager().trackPaymentOpen(Label.PAYMENT_LEFT_MENU_FULL_MEMBERSHIP);
            app.getPaymentManager().setPaymentZone(PaymentZone.SIDE_MENU);
            app.getAnalyticsManager().trackEvent(CustomEvent.MAINMENU_CLICK_PAYBANNER_OK);
            app.getAnalyticsManager().trackEvent(CustomEvent.VIA_BARCOMMUNBANNER_OK);
            app.getEventBus().post(new CloseMenusEvent());
            trackPaymentShown();
        }
    }

    public void onEvent(PaymentStateChangedEvent e) {
        updateBanner();
    }

    public void onEvent(ChatUpdateEvent e) {
        updateBanner();
    }

    private boolean isPaymentAvailable() {
        return paymentManager.hasVariant(paymentManager.getDefaultZone());
    }

    private void trackPaymentShown() {
        paymentManager.purchaseForZone(paymentManager.getDefaultZone());
    }

    protected BannerState getBannerState() {
        // Example: a paid user with the menu banner disabled gets EMPTY, while an unpaid user
        // always gets MEMBERSHIP.
        if (app.getUserManager().getCurrentUser() == null) {
            return BannerState.EMPTY;
        }

        if (app.getUserManager().getCurrentUser().isPaid()) {
            return app.getRemarketingManager().isMenuBannerEnabled() ? BannerState.REMARKETING : BannerState.EMPTY;
        } else {
            return BannerState.MEMBERSHIP;
        }
    }
}
