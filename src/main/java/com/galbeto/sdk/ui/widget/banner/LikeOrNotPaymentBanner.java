/*
 * Payment banner for the like-or-not feature. It offers full membership to unpaid users, offers
 * the feature unlock to paid users who have a like-or-not variant, and hides itself otherwise.
 * refresh picks a LikeOrNotBannerType from the current user and the payment manager, then sets the
 * title text and, if enabled, a background that depends on gender. While attached, the banner
 * listens on the event bus, and both payment-state and chat-update events trigger refresh. Taps on
 * inner views go through one shared listener to onPayClicked.
 */
package com.galbeto.sdk.ui.widget.banner;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.ChatUpdateEvent;
import com.galbeto.sdk.events.PaymentStateChangedEvent;
import com.galbeto.sdk.model.GATracking.CustomEvent;
import com.galbeto.sdk.model.GATracking.Label;
import com.galbeto.sdk.model.payment.PaymentZone;

import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Orientation;
import tn.network.core.models.data.profile.Profile;

public class LikeOrNotPaymentBanner extends RelativeLayout {
    private DatingApplication app;
    private ImageView backgroundView;
    private TextView bannerText;
    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * init assigns it to the children.
     */
    private OnClickListener clickListener = new LikeOrNotClickListener(this);

    public LikeOrNotPaymentBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Passes both event classes handled by the onEvent methods below; the matching unregister
        // happens on detach.
        app.getEventBus().register(this, PaymentStateChangedEvent.class, new Class[]{ChatUpdateEvent.class});
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        app.getEventBus().unregister(this);
    }

    private void init(Context context) {
        inflate(getContext(), LayoutIds.banner_like_or_not, this);
        bannerText = (TextView) findViewById(ViewIds.payment_banner_text);
        backgroundView = (ImageView) findViewById(ViewIds.banner_background);
        app = (DatingApplication) context.getApplicationContext();

        // Only the inner views are wired here; the banner itself gets no listener.
        setClickListenerRecursive(this);
    }

    /**
     * Depth-first walk that gives the same listener to every descendant at any nesting level,
     * which also makes each of them clickable.
     */
    private void setClickListenerRecursive(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);

            setClickListener(child);

            if (child instanceof ViewGroup) {
                setClickListenerRecursive((ViewGroup)child);
            }
        }
    }

    private void setClickListener(View view) {
        view.setOnClickListener(clickListener);
    }

    /**
     * Retrieves current LikeOrNot payment state and shows the corresponding offer in the banner.
     * Offers user to take full membership or just unlock like-or-not feature
     */
    public void refresh() {
        // Needs a current user, because both getBannerType and the gender check dereference it.
        LikeOrNotBannerType bannerType = getBannerType();
        Profile profile = app.getUserManager().getCurrentUser();

        if (bannerType != null) {
            if (shouldShowBackground()) {
                // Women and homosexual men get manBackgroundRes, and everyone else gets
                // backgroundRes. Example: a female user shown the FEATURES offer sees
                // bg_lon_banner_features_man.
                if (profile.getGender() == Gender.MALE && profile.getOrientation() == Orientation.HOMOSEXUAL ||
                        profile.getGender() == Gender.FEMALE) {
                    backgroundView.setImageResource(bannerType.manBackgroundRes);
                } else {
                    backgroundView.setImageResource(bannerType.backgroundRes);
                }
            }
            // The title string is parsed as HTML so that it can carry markup.
            String text = getResources().getString(bannerType.titleRes);
            bannerText.setText(Html.fromHtml(text));
        } else {
            // Reached for paid users without a like-or-not variant; the text and background are
            // left as they were.
            hide();
        }
    }

    private boolean shouldShowBackground() {
        return app.getResources().getBoolean(BoolResources.LikeOrNot_ShowBackground);
    }

    /**
     * Refresh can hide the banner again when there is no offer. Then trackBannerView tracks
     * nothing.
     */
    public void show() {
        // Visibility is set first because refresh may set it back to GONE.
        setVisibility(VISIBLE);
        refresh();
        trackBannerView();
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void trackBannerView() {
        // The type is recomputed rather than reused, so the tracked label follows the current
        // payment state.
        LikeOrNotBannerType bannerType = getBannerType();
        if (bannerType == null) {
            return;
        }
        switch (bannerType) {
            case MEMBERSHIP:
                app.getPaymentManager().trackPaymentOpen(Label.PAYMENT_LIKEORNOT_FULL_MEMBERSHIP);
                break;
            case FEATURES:
                app.getPaymentManager().trackPaymentOpen(Label.PAYMENT_LIKEORNOT_FEATURES);
                break;
        }
    }

    public void onEvent(PaymentStateChangedEvent e) {
        refresh();
    }

    public void onEvent(ChatUpdateEvent e) {
        refresh();
    }

    /**
     * Starts the purchase for the LIKE_OR_NOT zone, records the payment open and two analytics
     * events, and sets the manager's payment zone last.
     */
    public void onPayClicked() {
        app.getPaymentManager().purchaseForZone(PaymentZone.LIKE_OR_NOT);
        app.getPaymentManager().trackPaymentOpen(Label.PAYMENT_FROM_LIKE_OR_NOT);
        app.getAnalyticsManager().trackEvent(CustomEvent.LIKEORNOT_CLICK_PAYBANNER_OK);
        app.getAnalyticsManager().trackEvent(CustomEvent.VIA_LIKEGALLERY_OK);
        app.getPaymentManager().setPaymentZone(PaymentZone.LIKE_OR_NOT);
    }

    protected LikeOrNotBannerType getBannerType() {
        // Unpaid users get MEMBERSHIP whatever the variants are. Paid users get FEATURES only when
        // the like-or-not zone has a variant, and null otherwise.
        return !app.getUserManager().getCurrentUser().isPaid() ? LikeOrNotBannerType.MEMBERSHIP :
                app.getPaymentManager().hasVariant(PaymentZone.LIKE_OR_NOT) ? LikeOrNotBannerType.FEATURES : null;
    }
}
