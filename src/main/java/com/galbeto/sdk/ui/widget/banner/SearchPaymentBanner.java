/*
 * Footer banner in search results that offers a payment when the search manager has a banner
 * variant with actions. init inflates the footer, may set a background and wires the button to
 * SearchPaymentClickListener. refresh shows or hides the inner banner view rather than this
 * layout. While attached, the banner handles ProfilesLoadedEvent. The click listener reads app and
 * viewMode directly, so setViewMode must be called before the button is tapped.
 */
package com.galbeto.sdk.ui.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.ProfilesLoadedEvent;
import com.galbeto.sdk.util.ConnectivityUtils;

import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Orientation;
import tn.network.core.models.data.profile.Profile;

public class SearchPaymentBanner extends LinearLayout {

    /**
     * Package-private so that SearchPaymentClickListener can reach the managers and the view mode.
     */
    DatingApplication app;
    SearchViewMode viewMode;
    private View bannerView;
    private String text;

    public SearchPaymentBanner(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // When inflated from XML, the banner uses the default search banner text.
        init(context, context.getString(StringResources.payment_banner_search_text));
    }

    /**
     * Programmatic use passes the application itself as the context.
     */
    public SearchPaymentBanner(DatingApplication app, String text) {
        super(app);
        init(app, text);
    }

    /**
     * Needs a current user whenever there is no connection, because that user's gender and
     * orientation select the background.
     */
    public void init(Context context, String bannerText) {
        app = (DatingApplication) context.getApplicationContext();
        setOrientation(LinearLayout.VERTICAL);
        text = bannerText;
        View inflated = inflate(getContext(), LayoutIds.footer_payment_banner, this);
        bannerView = inflated.findViewById(ViewIds.payment_banner);

        Profile profile = app.getUserManager().getCurrentUser();

        // The gender-based background is set only when there is no connection; otherwise the
        // layout's own background stays.
        if (!ConnectivityUtils.isConnected(app)) {
            if (profile.getGender() == Gender.MALE && profile.getOrientation() == Orientation.HOMOSEXUAL ||
                    profile.getGender() == Gender.FEMALE) {
                bannerView.setBackgroundResource(DrawableResources.bg_banner_full_membership_man);
            } else {
                bannerView.setBackgroundResource(DrawableResources.bg_banner_full_membership);
            }
        }

        ((TextView) inflated.findViewById(ViewIds.payment_banner_text)).setText(text);
        View button = inflated.findViewById(ViewIds.payment_banner_button);
        button.setOnClickListener(new SearchPaymentClickListener(this));
    }

    public void refresh() {
        // Example: a search banner variant with no actions counts as unavailable, so the banner
        // view goes GONE.
        if (hasAvailableVariant()) {
            showBanner();
        } else {
            hideBanner();
        }
    }

    private void hideBanner() {
        bannerView.setVisibility(View.GONE);
    }

    private void showBanner() {
        bannerView.setVisibility(View.VISIBLE);
    }

    public boolean hasAvailableVariant() {
        PaymentVariantData variant = app.getSearchManager().getSearchBanner();
        return variant != null && variant.hasActions();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Unregistering first stops a repeated attach from registering this banner twice.
        app.getEventBus().unregister(this);
        app.getEventBus().register(this, ProfilesLoadedEvent.class, new Class[0]);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        app.getEventBus().unregister(this);
    }

    public void onEvent(ProfilesLoadedEvent e) {
        // The variant is read again here, so the decision uses the search manager's state at the
        // time of the event.
        PaymentVariantData variant = app.getSearchManager().getSearchBanner();
        if (variant != null && variant.hasActions()) {
            // A GONE banner becomes INVISIBLE, so it takes up layout space but stays hidden until
            // refresh makes it VISIBLE; an already VISIBLE banner is left as it is.
            if (bannerView.getVisibility() == View.GONE) {
                bannerView.setVisibility(View.INVISIBLE);
            }
        } else {
            hideBanner();
        }
    }

    public void setViewMode(SearchViewMode viewMode) {
        this.viewMode = viewMode;
    }
}
