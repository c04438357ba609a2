/*
 * Keeps the profile list built up by a search, along with the paging state that decides whether
 * more can be loaded. search clears the list, and applySearch sends the criteria through the auth
 * manager and keeps them as pendingSearch. onServerAction(SearchAction) accepts only a response
 * whose tag equals pendingSearch, appends its profiles and posts ProfilesLoadedEvent. A funnel
 * response can supply default criteria, clamped to ages 18–70, which are written to settings on
 * the next ChatUpdateEvent. getMinAge and getMaxAge derive suggested age bounds from the current
 * user's age and target gender.
 */
package com.galbeto.sdk.manager;

import android.content.Context;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.CacheResetEvent;
import com.galbeto.sdk.events.ChatUpdateEvent;
import com.galbeto.sdk.events.HideProgressEvent;
import com.galbeto.sdk.events.NoResultsEvent;
import com.galbeto.sdk.events.PaidStatusGainedEvent;
import com.galbeto.sdk.events.ProfilesLoadedEvent;
import com.galbeto.sdk.model.SearchData;
import com.galbeto.sdk.model.payment.PaymentZone;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.funnel.DefaultSearchParams;
import tn.network.core.models.data.payment.BehaviourBannerData;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.FunnelAction;
import tn.phoenix.api.actions.SearchAction;

/**
 * Handles the search results list and its paging state.
 */
public class SearchManager {

	private static final String	logTag	= SearchManager.class.getName();

	/**
	 * The accumulated results of every accepted page; getProfiles hands out this same list, and
	 * reset clears it in place.
	 */
	private List<Profile>		profiles;
	private List<Profile>		lastPage;
	/**
	 * Criteria of the last applied search; refreshSearch resends them and loadSearchCriteria
	 * copies them to settings.
	 */
	private SearchData			currentSearch;
	/**
	 * The criteria object of the request in flight; while it is non-null canLoadMore() is false,
	 * and only a response tagged with an equal object is used.
	 */
	private SearchData			pendingSearch;
	/**
	 * Default criteria from the funnel, held until the next ChatUpdateEvent writes them to
	 * settings once.
	 */
	private SearchData			defaultSearch;
	/**
	 * Cleared when a page comes back with an error or no profiles; set again by reset or a gained
	 * paid status.
	 */
	private boolean				canLoadMore;
	private boolean				searching;
	private de.greenrobot.event.EventBus			eventBus;
	private PaymentVariantData	searchBanner;

	protected DatingApplication	app;

	public SearchManager(Context context) {
		profiles = new ArrayList<Profile>();
		currentSearch = new SearchData();
		canLoadMore = true;
		lastPage = new ArrayList<Profile>();
		app = (DatingApplication) context.getApplicationContext();
		app.getAuthManager().register(this);
		eventBus = app.getEventBus();
		// Registers for exactly the three event types the onEvent overloads handle.
		eventBus.register(this, PaidStatusGainedEvent.class, ChatUpdateEvent.class, CacheResetEvent.class);
	}

	public void onEvent(ChatUpdateEvent e) {
		if (defaultSearch != null) {
			app.getSettingsManager().setSearchData(defaultSearch);
			// Cleared so that later chat updates do not overwrite settings again.
			defaultSearch = null;
		}
	}

	public void onEvent(CacheResetEvent e) {
		reset();
	}

	@SuppressWarnings("unused")
	public void onEvent(PaidStatusGainedEvent e) {
		setCanLoadMore(true);
		searchBanner = null;
	}

	/**
	 * pendingSearch and currentSearch survive a reset, so a response already in flight is still
	 * matched against pendingSearch.
	 */
	protected void reset() {
		profiles.clear();
		searching = false;
		canLoadMore = true;
		searchBanner = null;
	}

	public void refreshSearch() {
		// Tests the field rather than canLoadMore(), so pendingSearch is not consulted here.
		if (canLoadMore) {
			applySearch(currentSearch);
		}
	}

	public void search(SearchData data) {
		reset();
		searching = true;
		applySearch(data);
	}

	protected void onServerAction(FunnelAction action) {
		// Ignores failed responses, screen-name changes and responses without funnel data.
		if (action.isSuccess() && !action.isScreenNameChange() && action.getFunnelData() != null) {
		
			DefaultSearchParams defaultSearch = action.getFunnelData().getDefaultSearchParams();
			if (defaultSearch != null) {
				this.defaultSearch = new SearchData();
				// Any value other than FEMALE, including null, becomes MALE.
				Gender gender = defaultSearch.getGender() == Gender.FEMALE ? Gender.FEMALE : Gender.MALE;
				this.defaultSearch.setGender(gender);
				// Clamps the range to 18–70; for example, 16–80 becomes 18–70.
				this.defaultSearch.setStartAge(Math.max(defaultSearch.getAgeFrom(), 18));
				this.defaultSearch.setEndAge(Math.min(defaultSearch.getAgeTo(), 70));
			}
		
		}
	}

	public boolean isSearching() {
		return this.searching;
	}

	public void setSearching(boolean searching) {
		this.searching = searching;
	}

	protected void applySearch(SearchData data) {
		// The request goes out before both fields are updated.
		app.getAuthManager().search(data);
		// currentSearch holds a clone, while pendingSearch keeps the caller's object for
		// comparison with the response tag.
		currentSearch = data.getClone();
		pendingSearch = data;
	}

	private void onSearchResult(List<Profile> profiles, Throwable e, Object tag) {
		// A response for superseded criteria, or one arriving after clearPendingSearch, is dropped
		// without touching any state.
		if (pendingSearch != null && pendingSearch.equals(tag)) {
			// Paging stops on an error or on an empty page.
			canLoadMore = (e == null && !profiles.isEmpty());
			SearchData currentSearch = (SearchData) tag;
			boolean successful = (e == null ? true : false);
			boolean equals = pendingSearch.equals(currentSearch);
			if (equals & successful) {
				appendProfiles(profiles);
			}
			// Clearing this lets canLoadMore() return true again.
			pendingSearch = null;
		}
	}
	
	public void onServerAction(SearchAction searchAction) {
		if (searchAction.isSuccess()) {
			List<Profile> list = searchAction.getResponse().getData().getUsers();
			BehaviourBannerData behaviourBanner = searchAction.getResponse().getData().getBehaviourBanner();
			// The banner is replaced by each successful response, or cleared when the response has
			// none.
			if(behaviourBanner != null && behaviourBanner.getSearchBanner() != null){
				searchBanner = behaviourBanner.getSearchBanner();
				searchBanner.setVia(PaymentZone.SEARCH.getPhoenixZone());
			}else{
				searchBanner = null;
			}
			onSearchResult(list, searchAction.getException(), searchAction.getTag());
		} else {
			// On failure pendingSearch stays set, so canLoadMore() remains false until
			// clearPendingSearch or the next applySearch.
			if (profiles.isEmpty()) {
				eventBus.post(new NoResultsEvent());
			} else {
				eventBus.post(new HideProgressEvent());
			}
		}
	}

	public PaymentVariantData getSearchBanner() {
		return searchBanner;
	}

	public void setSearchBanner(PaymentVariantData searchBanner) {
		this.searchBanner = searchBanner;
	}

	protected void appendProfiles(List<Profile> ps) {
		profiles.addAll(ps);
		lastPage = ps;
		app.getEventBus().post(new ProfilesLoadedEvent());
	}

	public boolean canLoadMore() {
		// Both a finished request and a non-empty, error-free last page are required.
		return pendingSearch == null && canLoadMore;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
	}

	public List<Profile> getProfiles() {
		return profiles;
	}

	public void setProfiles(List<Profile> profiles) {
		this.profiles = profiles;
	}

	public void clearPendingSearch() {
		pendingSearch = null;
	}

	/**
	 * Defaults to 18 with no current user; otherwise the user's age minus 5 (target MALE) or minus
	 * 20 (otherwise), floored at 18, for example 30 gives 25 or 10→18, and any age over 70 gives
	 * 18.
	 */
	public int getMinAge() {
		int minAge = 18;
		Profile user = app.getUserManager().getCurrentUser();
		if (user != null) {
			Gender targetGender = getTargetGender();
			int age = user.getAge();
			int otherToYouGenderDiff = targetGender.equals(Gender.MALE) ? -5 : -20;
			if (age > 70) {
				minAge = 18;
			} else {
				minAge = age + otherToYouGenderDiff;
			}
			minAge = Math.max(minAge, 18);
		}
		return minAge;
	}

	/**
	 * Defaults to 70 with no current user; otherwise the user's age plus 15 (target MALE) or plus
	 * 5, capped at 70, for example 30 gives 45 or 35, and age 75 gives 18+15=33.
	 */
	public int getMaxAge() {
		int maxAge;
		Profile user = app.getUserManager().getCurrentUser();
		if (user == null) {
			maxAge = 70;
		} else {
			Gender targetGender = getTargetGender();
			int age = user.getAge();
			int otherToYouGenderDiff = targetGender.equals(Gender.MALE) ? 15 : 5;
			if (age > 70) {
				maxAge = otherToYouGenderDiff + 18;
			} else {
				maxAge = otherToYouGenderDiff + age;
			}
			maxAge = Math.min(maxAge, 70);
		}
		return maxAge;
	}

	/**
	 * Requires a current user, since it dereferences it; the age methods call it only after their
	 * null check.
	 */
	protected Gender getTargetGender() {
		Profile user = app.getUserManager().getCurrentUser();
		Gender targetGender = user.getLookingFor().getGender();
		if (targetGender == null) {
			// Without a stated preference, a MALE user targets FEMALE and any other gender targets
			// MALE.
			if (user.getGender().equals(Gender.MALE)) {
				targetGender = Gender.FEMALE;
			} else {
				targetGender = Gender.MALE;
			}
		}
		return targetGender;
	}

	public int getPageSize() {
		return 48;
	}

	public int getProfileCount() {
		return profiles.size();
	}

	/**
	 * The search list's header: the flirtcast banner while there are flirtcast messages, else none.
	 */
	public android.view.View createHeaderView() {
		return app.getFlirtCastManager().hasMessages() ? new com.galbeto.sdk.ui.widget.FlirtCastBannerView(app) : null;
	}

	/**
	 * Called when the criteria panel opens: once results are shown, the saved criteria are set to
	 * the search that produced them, so the panel shows what the list shows.
	 */
	public void loadSearchCriteria() {
		if (!profiles.isEmpty()) {
			app.getSettingsManager().setSearchData(currentSearch.getClone());
		}
	}

	/**
	 * Stored as given, without cloning, so refreshSearch resends this exact object.
	 */
	public void setCurrentSearch(SearchData currentSearch) {
		this.currentSearch = currentSearch;
	}

}
