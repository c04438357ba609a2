/*
 * Row of chat, wink and favourite buttons for another user's profile, hidden for blocked users.
 * The layout comes from an optional layoutId attribute and is inflated before anything else. All
 * three buttons share one click listener, and each click handler logs analytics under the tracking
 * category plus a custom event chosen by source. bindProfile sets the button states from the
 * profile, and the onServerAction overloads update wink and favourite state for results about the
 * bound user. The view is registered with the auth manager only while attached.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.Styleable;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.binding.ProfileBindable;
import com.galbeto.sdk.manager.UserManager;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.FragmentMediator;

import tn.network.core.models.data.profile.Buttons;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.AddFavouriteAction;
import tn.phoenix.api.actions.SendWinkAction;

public class SearchUserActionsSection extends FrameLayout implements ProfileBindable {

    private DatingApplication application;
    private FragmentMediator mediator;

    protected UserManager userManager;
    protected Profile profile;

    View chatButton;
    View winkButton;
    View favoriteButton;

    private int layoutId;
    /**
     * Picks between search-list and other-profile analytics events; the default is the search
     * list.
     */
    private SearchSource source = SearchSource.SearchList;
    /**
     * Must be set through setTrackingCategory before any button is clicked, or getTrackingCategory
     * throws.
     */
    private GATracking.Category trackingCategory;

    private View.OnClickListener clickListener = new UserActionClickListener(this);

    public SearchUserActionsSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before init, because inflateLayout depends on the layoutId read here.
        readLayoutAttributes(attrs);
        init(context, attrs);
    }

    public void setSource(SearchSource source) {
        this.source = source;
    }

    private void readLayoutAttributes(AttributeSet attrs) {
        TypedArray navIconAttrs = getContext().obtainStyledAttributes(attrs, Styleable.NavigationButton);

        try {
            // Gives 0 when the attribute is absent, which makes getLayoutId fall back to the
            // default section layout.
            layoutId = navIconAttrs.getResourceId(Styleable.NavigationButton_layoutId, 0);
        } finally {
            navIconAttrs.recycle();
        }
    }

    protected void init(Context context, AttributeSet attrs) {

        inflateLayout();

        // The layout editor stops here after inflating, since it has no DatingApplication to cast
        // to.
        if (isInEditMode()) {
            return;
        }

        application = (DatingApplication) context.getApplicationContext();

        initDependencies();
        bindButtons();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (isInEditMode()) {
            return;
        }

        application.getAuthManager().unregister(this);
        application.getAuthManager().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        application.getAuthManager().unregister(this);
    }

    private void initDependencies() {
        application = (DatingApplication) getContext().getApplicationContext();
        mediator = application.getFragmentMediator();
        userManager = application.getUserManager();
    }

    protected void bindButtons() {
        chatButton = findViewById(ViewIds.user_action_chat);
        chatButton.setOnClickListener(clickListener);

        winkButton = findViewById(ViewIds.user_action_wink);
        winkButton.setOnClickListener(clickListener);

        favoriteButton = findViewById(ViewIds.user_action_favorite);
        favoriteButton.setOnClickListener(clickListener);
    }

    protected void onWinkClicked(View winkButton) {
        // A disabled button means the wink is marked as sent, so clicks on it are ignored.
        if (winkButton.isEnabled()) {
            application.getAnalyticsManager().trackEvent(getTrackingCategory(),
                    GATracking.Action.CLICK, GATracking.Label.USER_ACTION_WINK);
            application.getAnalyticsManager().trackEvent(GATracking.CustomEvent.SEARCHLIST_CLICK_WINKICON_OK);
            application.getAuthManager().sendWink(profile);
            trackUserAction(UserActionType.Wink);
        }
    }

    private void inflateLayout() {
        inflate(getContext(), getLayoutId(), this);
    }

    protected int getLayoutId() {
        // Any positive id from the attribute wins; 0 selects the default layout.
        return layoutId > 0
                ? layoutId :
                LayoutIds.section_search_user_actions;
    }

    protected void onChatClicked(View chatButton) {
        application.getAnalyticsManager().trackEvent(getTrackingCategory(),
                GATracking.Action.CLICK, GATracking.Label.USER_ACTION_CHAT);
        trackUserAction(UserActionType.Chat);
        mediator.openChat(profile);
    }


    private void trackUserAction(UserActionType actionType) {
        // Each action maps to a search-list event when source is SearchList and to an
        // other-profile event otherwise. For example, Favorite from a profile screen logs
        // OTHERPROFILE_CLICK_FAVICON_OK.
        GATracking.CustomEvent event = null;
        switch (actionType) {
            case Chat:
                event = (source.equals(SearchSource.SearchList))
                        ? GATracking.CustomEvent.SEARCHLIST_CLICK_CHATICON_OK
                        : GATracking.CustomEvent.OTHERPROFILE_CLICK_CHATICON_OK;
                break;

            case Wink:
                event = (source.equals(SearchSource.SearchList))
                        ? GATracking.CustomEvent.SEARCHLIST_CLICK_WINKICON_OK
                        : GATracking.CustomEvent.OTHERPROFILE_CLICK_WINKICON_OK;
                break;

            case Favorite:
                event = (source.equals(SearchSource.SearchList))
                        ? GATracking.CustomEvent.SEARCHLIST_CLICK_FAVORITES_OK
                        : GATracking.CustomEvent.OTHERPROFILE_CLICK_FAVICON_OK;
                break;
        }
        application.getAnalyticsManager().trackEvent(event);
    }

    protected void onFavoriteClicked(View favButton) {
        application.getAnalyticsManager().trackEvent(getTrackingCategory(),
                GATracking.Action.CLICK, GATracking.Label.USER_ACTION_FAVORITE);

        // The button state changes right away, and a failed add is undone in
        // onServerAction(AddFavouriteAction). Removals log the click but no custom user-action
        // event.
        if (userManager.isFavorite(profile)) {
            userManager.removeFromFavorites(profile);
            setFavoriteState(false);
        } else {
            userManager.addToFavorites(profile);
            setFavoriteState(true);
            trackUserAction(UserActionType.Favorite);
        }
    }

    private void setFavoriteState(boolean isFavorite) {
        favoriteButton.setSelected(isFavorite);
        // Only a CheckBox also gets its label and checked state; other views just use the selected
        // state.
        if (favoriteButton instanceof CheckBox) {
            int text = (isFavorite) ? StringResources.user_profile_activity_remove_from_favorite : StringResources.user_profile_activity_favorite;
            ((CheckBox) favoriteButton).setText(text);
            ((CheckBox) favoriteButton).setChecked(isFavorite);
        }
    }

    private void setWinkState(boolean isWinkable) {
        // When the user is not winkable, the button is disabled and shown as selected (and, for
        // Checkable views, checked), which marks the wink as sent.
        winkButton.setEnabled(isWinkable);
        winkButton.setClickable(isWinkable);
        winkButton.setSelected(!isWinkable);

        if (winkButton instanceof Checkable) {
            ((Checkable) winkButton).setChecked(!isWinkable);
        }
    }

    public void setTrackingCategory(GATracking.Category trackingCategory) {
        this.trackingCategory = trackingCategory;
    }

    private GATracking.Category getTrackingCategory() {
        if (trackingCategory == null) {
            throw new IllegalStateException("Tracking category must be defined");
        }
        return trackingCategory;
    }

    @Override
    public void bindProfile(Profile profile) {
        this.profile = profile;

        // For blocked profiles the whole row is hidden, and the button states are left as they
        // were.
        if (this.profile.isBlockedUser()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);

            setFavoriteState(userManager.isFavorite(this.profile));
            Buttons buttons = this.profile.getButtons();
            // Without button data the wink state is left unchanged; an already activated wink
            // disables the button.
            if (buttons != null) {
                setWinkState(!buttons.getWink().isActivated());
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Hiding always works, but showing is ignored until a non-blocked profile is bound. This
        // covers calls from bindProfile and from any other caller.
        if (visibility == GONE || (profile != null && !profile.isBlockedUser())) {
            super.setVisibility(visibility);
        }
    }

    /**
     * Results for other profiles are skipped; the profile must be set for the match.
     */
    protected void onServerAction(SendWinkAction sendWinkAction) {

        // On success the profile's wink flag is set and the button disabled. On failure the flag
        // is cleared and the button re-enabled. A toast follows either way.
        if (sendWinkAction.getUserId().equals(profile.getId())) {

            boolean success = sendWinkAction.isSuccess();
            Buttons buttons = profile.getButtons();
            if (buttons != null) {
                buttons.getWink().setActivated(success);
            }
            setWinkState(!success);
            int text = success
                    ? StringResources.wink_sent_content
                    : StringResources.wink_not_sent_content;
            Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
        }
    }

    protected void onServerAction(AddFavouriteAction addFavouriteAction) {

        // Failure undoes the early selected state from onFavoriteClicked; success leaves the state
        // as it already is.
        if (addFavouriteAction.getUserId().equals(profile.getId())) {

            boolean success = addFavouriteAction.isSuccess();

            if (!success) {
                setFavoriteState(false);
            }
            int text = success
                    ? StringResources.added_to_favorites
                    : StringResources.not_added_to_favorites;
            Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
        }
    }
}
