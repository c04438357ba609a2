/*
 * Shows a user's profile as a list of labelled property rows with icons, plus either a remarketing
 * banner or a looking-for banner. bindProfile stores the profile and, once the view exists,
 * updateViews rebuilds the rows through buildPropertyItems and either creates the adapter or hands
 * it the new list. The createItem helpers return null for a missing value and addItem drops nulls.
 * Resource booleans decide whether empty values are left out or shown as a not-given text, and
 * whether the list starts empty when the orientation is missing. After a paid-status event it
 * shows progress and requests a fresh profile, registering with the auth manager until onStop.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.PaidStatusGainedEvent;
import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.binding.ProfileBindable;
import com.galbeto.sdk.model.PropertyHelper;
import com.galbeto.sdk.model.PropertyItem;
import com.galbeto.sdk.model.PropertyType;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.remarketing.BannerCallback;
import com.galbeto.sdk.remarketing.BannerImageView;
import com.galbeto.sdk.remarketing.RemarketingManager;
import com.galbeto.sdk.remarketing.RemarketingPlacement;
import com.galbeto.sdk.ui.adapter.PropertyAdapter;
import com.galbeto.sdk.ui.adapter.PropertyListAdapter;
import com.galbeto.sdk.ui.fragment.BaseFragment;
import com.galbeto.sdk.ui.widget.banner.LookingForBanner;
import com.galbeto.sdk.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tn.network.core.models.data.RemarketingBanner;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.ProfileAction;

public class UserInfoFragment extends BaseFragment implements ProfileBindable, BannerCallback {
	private static final String TAG = UserInfoFragment.class.getName();
	/**
	 * The seven about properties in list order; buildPropertyItems walks them once for real values
	 * and again for forced placeholders.
	 */
	private static final PropertyType[] aboutTypes = new PropertyType[]{PropertyType.ABOUT_HEIGHT, PropertyType.ABOUT_BUILD,
			PropertyType.ABOUT_ORIENTATION, PropertyType.ABOUT_FAMILY_STATUS, PropertyType.ABOUT_SMOKER,
			PropertyType.ABOUT_DRINK, PropertyType.ABOUT_CHILDREN};

	protected Profile profile;
	protected List<PropertyItem> propertyItems;
	protected PropertyAdapter adapter;
	private BannerImageView remarketingBanner;
	/**
	 * Only ever ORed to true by bindProfile, so one profile without an orientation keeps it set;
	 * passed to PropertyListAdapter when it is built.
	 */
	private boolean sexualOrientationMissing;
	private RecyclerView recyclerView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(getLayoutId(), container, false);
	}

	/**
	 * Subclasses may supply another layout, but it must still hold a RecyclerView with
	 * android.R.id.list, which onViewCreated looks up.
	 */
	protected int getLayoutId() {
		return LayoutIds.fragment_user_info;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// A profile bound before the view existed is rendered here.
		updateViews();
	}

	@Override
	public void onStart() {
		super.onStart();
		getEventBus().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		getEventBus().unregister(this);
		// Ends the auth manager registration made by the paid-status handler.
		getApp().getAuthManager().unregister(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// showBanner checks for null, so a banner reply after this does nothing.
		remarketingBanner = null;
		recyclerView = null;
	}

	protected void updateViews() {
		if (profile != null && getView() != null) {
			// propertyItems must be set before createAdapter, because newAdapter reads the field.
			propertyItems = getVisiblePropertyItems();
			if (recyclerView.getAdapter() == null) {
				adapter = createAdapter();
				recyclerView.setAdapter(adapter);
			} else {
				adapter.setItems(propertyItems);
				adapter.notifyDataSetChanged();
			}

			remarketingBanner = (BannerImageView) getView().findViewById(ViewIds.remarketing_banner);
            View lookingForBanner = findLookingForBanner();
			RemarketingManager remarketingManager = getApp().getRemarketingManager();
			// the remarketing banner is offered only on every fifth session
			if (getApp().getAuthManager().getSessionCount() % 5 == 0 && remarketingManager.canShowBanner(RemarketingPlacement.PROFILE)) {
                remarketingManager.requestBanner(this, RemarketingPlacement.PROFILE);
                if (lookingForBanner != null)
                    lookingForBanner.setVisibility(View.GONE);
            } else {
				if (remarketingBanner != null)
					remarketingBanner.setVisibility(View.GONE);
                updateLookingForBanner();
            }
			// Shows login and age joined by a comma; this view is only ever made visible here,
			// never hidden.
			if (getResources().getBoolean(BoolResources.UserInfo_HasUserBasics)) {
				TextView view = (TextView) getView().findViewById(ViewIds.user_basics);
				view.setVisibility(View.VISIBLE);
				view.setText(profile.getLogin() + ", " + profile.getAge());
			}
		}
	}

    /**
     * Posts a disabled progress tagged with this class name and asks for a fresh profile;
     * onServerAction hides it for a ProfileAction about this profile's user, and onDetach hides it
     * in any case.
     */
    public void onEvent(@SuppressWarnings("UnusedParameters") PaidStatusGainedEvent event) {
        if (profile == null) {
            return;
        }
        // update LookingFor when paid
        updateLookingForBanner();
        getApp().getEventBus().post(ProgressEvent.showDisabledProgress(TAG));
        getApp().getAuthManager().register(this);
        getApp().getAuthManager().requestProfile(profile.getId(), "Update after successful payment");
    }

    @Override
	public void onDetach() {
		super.onDetach();
		getApp().getEventBus().post(ProgressEvent.hideProgress(TAG));
	}

	protected View findLookingForBanner() {
		// Subclasses may return another view or null; both callers check for null.
		return getView().findViewById(ViewIds.looking_for_banner);
	}

	private void onServerAction(ProfileAction action) {
		if(profile != null && profile.getId().equals(action.getUserId())) {
			getApp().getEventBus().post(ProgressEvent.hideProgress(TAG));
		}
	}

	@Override
	public void showBanner(RemarketingBanner banner) {
		if (remarketingBanner != null) {
			remarketingBanner.showBanner(banner);
		}
	}

	@NonNull
	protected List<PropertyItem> getVisiblePropertyItems() {
		// With SkipItemsOnInit on and no orientation in the profile the list stays empty;
		// otherwise every item is built.
		return profile.getSexualOrientation() == null && isSkipItemsOnInit() ? Collections.<PropertyItem>emptyList() : buildPropertyItems();
	}

	@Override
	public void bindProfile(Profile profile) {
		this.profile = profile;
		// A null profile leaves the flag unchanged.
		sexualOrientationMissing |= profile != null && profile.getSexualOrientation() == null;
		// Before the view exists, onViewCreated does the rendering instead.
		if (isAdded() && getView() != null) {
			updateViews();
		}
	}

	protected PropertyAdapter createAdapter() {
		return newAdapter();
	}

   /**
    * Only a LookingForBanner is handled: without looking-for data it gets the LOOKING_FOR payment
    * variant and the profile id, otherwise it is hidden.
    */
   protected void updateLookingForBanner(){
       View lookingForBanner = findLookingForBanner();
       if(lookingForBanner != null && lookingForBanner instanceof LookingForBanner){
           LookingForBanner banner = (LookingForBanner)lookingForBanner;
           if(!hasLookingFor()){
               banner.setPaymentVariant(getApp().getPaymentManager().getVariant(PaymentZone.LOOKING_FOR), profile.getId());
           } else {
               banner.hide();
           }
       }
   }

   /**
    * True when looking-for data exists with a non-empty location or a positive starting age; e.g.
    * an empty location with ageFrom 0 counts as missing.
    */
   protected boolean hasLookingFor() {
       return profile.getLookingFor() != null &&
               (!TextUtils.isEmpty(profile.getLookingFor().getLocation()) ||
				profile.getLookingFor().getAgeFrom() > 0);
   }

   /**
    * Default adapter built from the current propertyItems and the orientation flag; createAdapter
    * calls this.
    */
   protected PropertyAdapter newAdapter() {
		return new PropertyListAdapter(getActivity(), propertyItems,sexualOrientationMissing);
	}

	/**
	 * Returns null for a null value, so addItem and insertItem skip it; the title string is
	 * resolved either way.
	 */
	protected PropertyItem createItem(int titleId, String value, int iconId) {
		String title = getString(titleId);
		return value != null ? new PropertyItem(title, value, iconId) : null;
	}

	protected void addItem(List<PropertyItem> items, PropertyItem item) {
		if (item != null) {
			items.add(item);
		}
	}

	/**
	 * Used for placeholders so they land in the about section rather than at the end.
	 */
	protected void insertItem(List<PropertyItem> items, int position, PropertyItem item) {
		if (item != null) {
			items.add(position, item);
		}
	}

	/**
	 * The description is trimmed; the other text values are used as given.
	 */
	protected PropertyItem getDescriptionItem() {
		return !TextUtils.isEmpty(profile.getDescription()) ? createItem(StringResources.description,
				profile.getDescription().trim(), DrawableResources.ic_profile_description) : null;
	}

	protected PropertyItem getProfessionItem() {
		return !TextUtils.isEmpty(profile.getProfession()) ? createItem(StringResources.profession,
				profile.getProfession(), DrawableResources.ic_profile_profession) : null;
	}

	protected PropertyItem getBirthDateItem() {
		return profile.getBirthday() != null ? createItem(StringResources.birth_date,
				AppUtils.formatDate(profile.getBirthday().getTime(), getApp()),
				DrawableResources.ic_profile_birth_date) : null;
	}

	/**
	 * In this and the following about getters, isForced makes getPropertyValue pass the not-given
	 * text even when empty items are skipped.
	 */
	protected PropertyItem getHeightItem(boolean isForced) {
		return createItem(StringResources.height, getPropertyValue(PropertyType.ABOUT_HEIGHT, profile, isForced),
				DrawableResources.ic_profile_hight);
	}

	protected PropertyItem getBodyItem(boolean isForced) {
		// The male icon is used only for MALE; any other gender, null included, gets the female
		// icon.
		int icon = profile.getGender() == Gender.MALE ? DrawableResources.ic_profile_body_male :
				DrawableResources.ic_profile_body_female;
		return createItem(StringResources.body, getPropertyValue(PropertyType.ABOUT_BUILD, profile, isForced), icon);
	}

	protected PropertyItem getOrientationItem(boolean isForced) {
		return createItem(StringResources.orientation, getPropertyValue(PropertyType.ABOUT_ORIENTATION, profile, isForced),
				DrawableResources.ic_profile_orientation);
	}

	protected PropertyItem getMaritalStatusItem(boolean isForced) {
		return createItem(StringResources.marital_status, getPropertyValue(PropertyType.ABOUT_FAMILY_STATUS, profile, isForced),
				DrawableResources.ic_profile_marital_status);
	}

	protected PropertyItem getSmokeItem(boolean isForced) {
		return createItem(StringResources.smoke, getPropertyValue(PropertyType.ABOUT_SMOKER, profile, isForced),
				DrawableResources.ic_profile_smoke);
	}

	protected PropertyItem getDrinkItem(boolean isForced) {
		return createItem(StringResources.drink, getPropertyValue(PropertyType.ABOUT_DRINK, profile, isForced), DrawableResources.ic_profile_drink);
	}

	protected PropertyItem getChildrenItem(boolean isForced) {
		return createItem(StringResources.children, getPropertyValue(PropertyType.ABOUT_CHILDREN, profile, isForced),
				DrawableResources.ic_profile_children);
	}

	/**
	 * The caller must have checked getLookingFor() for null. An ageFrom of 0 means no range and
	 * gives null; e.g. 25 and 35 give "25 - 35".
	 */
	protected PropertyItem getMatchAgeItem() {
		int ageFrom = profile.getLookingFor().getAgeFrom();
		int ageTo = profile.getLookingFor().getAgeTo();
		return ageFrom != 0 ?
				createItem(StringResources.match_age, ageFrom + " - " + ageTo, DrawableResources.ic_profile_match) : null;
	}

	/**
	 * An empty location gives null when empty items are skipped, else the not-given text;
	 * otherwise the miles_from format receives the distance, then the location.
	 */
	protected PropertyItem getLookingForItem() {
		String location = profile.getLookingFor().getLocation();
		String text = TextUtils.isEmpty(location) ?
				(isSkipEmptyItems() ? null : getApp().getString(StringResources.self_profile_property_not_given)) :
				String.format(getApp().getString(StringResources.miles_from), profile.getLookingFor().getDistance(), location);
		return createItem(StringResources.looking_for, text, DrawableResources.ic_profile_looking_for);
	}

	@NonNull
	public List<PropertyItem> buildPropertyItems() {
		List<PropertyItem> items = new ArrayList<>();
		addItem(items, getDescriptionItem());
		addItem(items, getProfessionItem());
		addItem(items, getBirthDateItem());

		// Index just after description, profession and birth date; placeholders are inserted from
		// here on in about order.
		int aboutIndex = items.size();
		// With IsGayApp set, the orientation row is left out of both passes.
		boolean isGayApp = getResources().getBoolean(BoolResources.IsGayApp);
		for (PropertyType type : aboutTypes) {
			if (isGayApp && type == PropertyType.ABOUT_ORIENTATION)
				continue;
			addItem(items, getPropertyItem(type, false));
		}

		if (profile.getLookingFor() != null) {
			addItem(items, getMatchAgeItem());
			addItem(items, getLookingForItem());
		}

		// when empty items are skipped, pad the list with placeholder items up to two entries
		if (isSkipEmptyItems() && items.size() < 2) {
			// Example: with only a description present (size 1), the first about type with no
			// value is inserted forced at aboutIndex, the size reaches 2 and the loop stops. Types
			// that had a value are already in the list and are passed over. If a forced item is
			// null, insertItem skips it and the loop goes on.
			for (PropertyType type : aboutTypes) {
				if (isGayApp && type == PropertyType.ABOUT_ORIENTATION)
					continue;
				PropertyItem item = getPropertyItem(type, false);
				if (item == null) {
					insertItem(items, aboutIndex++, getPropertyItem(type, true));
					if (items.size() >= 2) {
						break;
					}
				}
			}
		}

		return items;
	}

	/**
	 * With empty items skipped and no forcing it passes null, otherwise the localised not-given
	 * text, as the third argument of PropertyHelper.getUserInfoValue.
	 */
	protected String getPropertyValue(PropertyType type, Profile profile, boolean isForced) {
		return PropertyHelper.getUserInfoValue(type, profile, isSkipEmptyItems() && !isForced ? null :
				getApp().getString(StringResources.self_profile_property_not_given));
	}

	private boolean isSkipEmptyItems() {
		return getApp().getResources().getBoolean(BoolResources.UserInfo_List_SkipEmptyItems);
	}

	private boolean isSkipItemsOnInit() {
		return getApp().getResources().getBoolean(BoolResources.UserInfo_List_SkipItemsOnInit);
	}

	/**
	 * Maps each about type to its getter; any other type yields null.
	 */
	private PropertyItem getPropertyItem(PropertyType type, boolean isForced) {
		PropertyItem item = null;
		switch (type) {
			case ABOUT_HEIGHT:
				item = getHeightItem(isForced);
				break;
			case ABOUT_BUILD:
				item = getBodyItem(isForced);
				break;
			case ABOUT_ORIENTATION:
				item = getOrientationItem(isForced);
				break;
			case ABOUT_FAMILY_STATUS:
				item = getMaritalStatusItem(isForced);
				break;
			case ABOUT_SMOKER:
				item = getSmokeItem(isForced);
				break;
			case ABOUT_DRINK:
				item = getDrinkItem(isForced);
				break;
			case ABOUT_CHILDREN:
				item = getChildrenItem(isForced);
				break;
		}
		return item;
	}

}
