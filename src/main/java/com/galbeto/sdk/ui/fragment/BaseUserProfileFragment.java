/*
 * Shows a member's profile, or the current user's own, keeps it across recreation and refreshes it
 * from the server. The profile comes from saved state or fragment arguments and is swapped for
 * userManager's cached copy. trackProfileView then requests fresh data, and
 * onServerAction(ProfileAction) stores the result and reruns rebindProfile on the UI thread. The
 * block menu item toggles blocking through userManager, and blockRequested marks that toggle so
 * the next profile response takes its blocked flag from the blocked-users list. Subclasses hook in
 * through bindProfile, onProfileReloaded and onBlockedStateChanged.
 */
package com.galbeto.sdk.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.MenuResourceIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.ChatUpdateEvent;
import com.galbeto.sdk.events.PaidStatusGainedEvent;
import com.galbeto.sdk.events.PaymentStateChangedEvent;
import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.events.ResumeEvent;
import com.galbeto.sdk.events.profile.AddFavouriteEvent;
import com.galbeto.sdk.events.profile.RemoveFavouriteEvent;
import com.galbeto.sdk.events.profile.SendMessageEvent;
import com.galbeto.sdk.events.profile.ShowProfileEvent;
import com.galbeto.sdk.binding.ProfileBindable;
import com.galbeto.sdk.manager.UserManager;
import com.galbeto.sdk.model.GATracking.CustomEvent;
import com.galbeto.sdk.model.GATracking.Pages;
import com.galbeto.sdk.model.PropertyHelper;
import com.galbeto.sdk.util.images.UserProfileImagePreloader;

import de.greenrobot.event.EventBus;

import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.BlockUserAction;
import tn.phoenix.api.actions.ProfileAction;
import tn.phoenix.api.actions.RemoveFavouriteAction;
import tn.phoenix.api.actions.UnblockUserAction;

public class BaseUserProfileFragment extends BaseMainFragment implements
		ProfileBindable {
	/**
	 * Created in onViewCreated and cleared in onStop; rebindProfile uses it only for profiles that
	 * have a photo list.
	 */
	private UserProfileImagePreloader imagePreloader;
	public Profile profile;
	public UserManager userManager;

	protected EventBus eventBus;

	/**
	 * Drawable id of the photo stub, set only by updatePlaceholderByGender, so it stays 0 until
	 * the first reload.
	 */
	protected int placeholderResId;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Services are fetched here so eventBus and userManager are set before later lifecycle
		// methods and event handlers use them.
		initServices();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (getActivity() == null)
			return;

		imagePreloader = new UserProfileImagePreloader(getApp());

		setHasOptionsMenu(true);

		// Repeats initServices when userManager is still unset, because restoreProfile and
		// reloadProfile need it.
		if (userManager == null)
			initServices();

		restoreProfile(savedInstanceState);

		// A profile is taken from the arguments only when PropertyHelper.valuesMap has entries;
		// otherwise only a restored profile, if any, is used.
		if (PropertyHelper.valuesMap.size() > 0) {
			refreshProfile();
		}

		// With no profile from either source the screen returns home; otherwise fresh data is
		// requested, but only while connected.
		if (profile == null) {
			getMediator().showHome();
		} else {
			if (getApp().getAuthManager().isConnected()) {
				trackProfileView("BaseUserProfileFragment.onActivityCreated");
			}
		}

	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// Re-requests the profile when the user went from free to paid while the fragment was
		// stopped.
		processMembershipChange();
	}
	
	protected void restoreProfile(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// The profile stored by onSaveInstanceState is read back, then replaced by
			// userManager's copy for the same id when it has one.
			profile = savedInstanceState.getParcelable(Profile.class.getName());
			if (profile != null) {
				Profile result = userManager.getProfile(profile.getId());
				if (result != null) {
					profile = result;
				}
			}
		}
	}

	@Override
	public void onEvent(ChatUpdateEvent event) {
		super.onEvent(event);
		// Each chat update re-requests the profile and sends another visit, so profile must be set
		// by now.
		trackProfileView("BaseUserProfileFragment.onEvent(BusEventLogin)");
	}

	public void onEvent(PaymentStateChangedEvent ev) {
		processMembershipChange();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stored under the Profile class name, the same key that restoreProfile and
		// loadProfileFromArguments read.
		outState.putParcelable(Profile.class.getName(), profile);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Makes onPrepareOptionsMenu run again, so the block item's title matches the current
		// state.
		getActivity().supportInvalidateOptionsMenu();
	}

	@Override
	protected Pages getPage() {
		// No profile gives PROFILE_RESTORE, the current user's own profile gives PROFILE_SELF, and
		// any other profile gives PROFILE_USER.
		return profile == null ? Pages.PROFILE_RESTORE
				: getApp().getUserManager().isCurrentUser(profile) ? Pages.PROFILE_SELF
						: Pages.PROFILE_USER;
	}

	/**
	 * True when the current user was not paid at the last onStop; processMembershipChange checks
	 * it against the paid status on the next start or payment change.
	 */
	private boolean wasFreeOnStop;

	@Override
	public void onStop() {
		super.onStop();
		eventBus.post(ProgressEvent.hideProgress("user_profile_fragment_tag"));
		imagePreloader.clear();
		wasFreeOnStop = !getApp().getUserManager().getCurrentUser().isPaid();
		// A pending block toggle is forgotten once the fragment stops, so a later profile response
		// keeps the blocked flag it carries.
		blockRequested=false;
	}

	
	@Override
	public void onDetach() {
		super.onDetach();
		getEventBus().post(ProgressEvent.hideProgress("user_profile_fragment_tag"));
	}

	/**
	 * Only a free-to-paid change counts. For example, free at onStop and paid at onStart gives
	 * justBecamePaid true; the flag is then cleared so this fires once, and the profile is
	 * re-requested. Paid at onStop, or still free now, does nothing.
	 */
	private void processMembershipChange() {
		boolean membershipStayedTheSame = !wasFreeOnStop;
		boolean membershipChanged = !membershipStayedTheSame;

		boolean justBecamePaid = membershipChanged && userManager.getCurrentUser().isPaid();
		if (justBecamePaid) {
			wasFreeOnStop = false;
			trackProfileView("BaseUserProfileFragment.tryProcessUserMembershipStatusChange");
		}
	}

	/**
	 * Keeps the current profile when the arguments lack one, so it also returns true for a profile
	 * restored from saved state.
	 */
	protected boolean loadProfileFromArguments() {
		final Bundle arguments = getArguments();
		if (arguments != null
				&& arguments.containsKey(Profile.class.getName())) {
			profile = arguments.getParcelable(Profile.class.getName());
		}
		return profile != null;
	}

	@Override
	public String getAppName() {
		return profile != null ? getLogin() : super.getAppName();
	}

	/**
	 * Needs a non-null profile. Shows progress under the fragment's tag and sends a visit unless
	 * the profile is the current user's. It logs a Facebook content view when enabled and requests
	 * the profile. The matching hide is posted in onServerAction(ProfileAction), onStop and
	 * onDetach.
	 */
	protected void trackProfileView(String whoCalls) {
		getEventBus().post(ProgressEvent.showEnabledProgress("user_profile_fragment_tag"));
		if (!getApp().getUserManager().getCurrentUser().equals(profile)) {
			getApp().getAuthManager().sendProfileVisit(profile);
		}
		if (getApp().getFacebookManager().isFacebookEnabled()) {
			com.facebook.appevents.AppEventsLogger.newLogger(getContext()).logEvent("fb_mobile_content_view");
		}
		getApp().getAuthManager().requestProfile(profile.getId(), whoCalls);
	}

	protected void refreshProfile() {
		if (loadProfileFromArguments()) {
			reloadProfile();
			// The hook gets the negated blocked flag, the same convention updateBlockState uses.
			boolean prev = !profile.isBlockedUser();
			onBlockedStateChanged(prev);
		} else {
			// Without a profile in the arguments, a restored profile still announces itself
			// through postLoadEvent.
			postLoadEvent();
		}

	}

	protected void postLoadEvent() {
		if (profile != null) {
			getEventBus().post(new ResumeEvent());
		}
	}

	protected String getLogin() {
		return profile.getLogin();
	}

	@Override
	protected int getLayoutId() {
		return -1;
	}

	protected void reloadProfile() {
		// The cached copy replaces the field only when present; the rest of the reload runs either
		// way.
		Profile result = userManager.getProfile(profile.getId());
		if (result != null)
			profile = result;
		updatePlaceholderByGender();
		onProfileReloaded();
		postLoadEvent();
		getActivity().supportInvalidateOptionsMenu();
	}

	protected void updatePlaceholderByGender() {
		// Any gender other than MALE, including none, gets the female stub.
		placeholderResId = (profile.getGender() == Gender.MALE ? DrawableResources.pager_photo_stub_small_male
				: DrawableResources.pager_photo_stub_small_female);
	}

	protected void onProfileReloaded() {

	}

	protected void onBlockedStateChanged(boolean wasNotBlocked) {}

	/*
	 * Menu Overriding
	 */
	@Override
	protected void populateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.populateOptionsMenu(menu, inflater);
		inflater.inflate(MenuResourceIds.menu_profile, menu);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		if (profile != null) {
			// For an admin profile the whole profile menu is hidden; otherwise only the block
			// item's title is set.
			if (profile.isUserAdmin()) {
				final MenuItem item = menu.findItem(ViewIds.profile_menu);
				if (item != null)
					item.setVisible(false);
			} else {
				final MenuItem item = menu
						.findItem(ViewIds.profile_menu_action_block);
				if (item != null) {
					// The profile counts as blocked if either its own flag or userManager's
					// blocked-users list says so.
					final boolean isBlocked = profile.isBlockedUser() || userManager.getBlockedUsers().contains(profile);
					item.setTitle(isBlocked ? StringResources.unblock : StringResources.block);
				}
			}
		}

	}

	public void onEvent(PaidStatusGainedEvent e) {
		getActivity().supportInvalidateOptionsMenu();
	}

	/**
	 * onOptionItemSelected handlers
	 */

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The block and report items are handled here and return true; any other item goes to the
		// superclass.
		boolean result = true;
		if (item.getItemId() == ViewIds.profile_menu_action_block) {
			getApp().getAnalyticsManager().trackEvent(CustomEvent.OTHERPROFILE_CLICK_BLOCK_OK);
			blockUser();
		} else if (item.getItemId() == ViewIds.profile_menu_action_report) {
			getApp().getAnalyticsManager().trackEvent(CustomEvent.OTHERPROFILE_CLICK_REPORT_OK);
			reportUser();
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/*
	 * Blocking API
	 */
	private boolean blockRequested;

	private void blockUser() {
		// toggleBlock decides between block and unblock; blockRequested makes the next matching
		// ProfileAction take the blocked flag from the blocked-users list.
		userManager.toggleBlock(profile);
		blockRequested = true;
	}

	private void updateBlockState() {
		// The toast is chosen from the profile's current flag; subclasses and the menu are then
		// updated.
		if (profile.isBlockedUser())
			showToast(StringResources.user_profile_activity_add_to_blacklist_toast);
		else
			showToast(StringResources.user_profile_activity_remove_from_blacklist_toast);

		final boolean wasNotBlocked = !profile.isBlockedUser();
		onBlockedStateChanged(wasNotBlocked);
		getActivity().supportInvalidateOptionsMenu();

	}
	
	private void onServerAction(BlockUserAction action) {
		// Only an action for this profile clears the pending toggle, but the toast and menu
		// refresh run for an action about any user.
		if (action.getUser().getId().equals(profile.getId()))
			blockRequested = false;
		updateBlockState();
	}

	private void onServerAction(UnblockUserAction action) {
		if (action.getUserId().equals(profile.getId()))
			blockRequested = false;
		updateBlockState();
	}

	/*
	 * -- Black List Logic
	 */

	private void reportUser() {
		userManager.reportUser(profile);
	}

	/**
	 * Both services come from the app and must be set before any userManager or eventBus use.
	 */
	protected void initServices() {
		eventBus = getEventBus();
		userManager = getApp().getUserManager();
	}

	/*
	 * Favorites
	 */

	public void onEvent(AddFavouriteEvent event) {
		// Favourite events act on the profile this fragment shows, not on anything carried by the
		// event.
		userManager.addToFavorites(profile);
	}

	public void onEvent(RemoveFavouriteEvent removeFavouriteEvent) {
		userManager.removeFromFavorites(profile);
	}

	protected void showToast(int message) {
		showToastMessage(getResources().getString(message));
	}

	protected void showToastMessage(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}

	protected void showFavoriteToast(boolean isAdded) {
		if (isAdded) {
			showToast(StringResources.added_to_favorites);
		} else {
			showToast(StringResources.removed_from_fvorites);
		}
	}

	private void onServerAction(RemoveFavouriteAction removeFavouriteAction) {
		if (removeFavouriteAction.isSuccess()) {
			// The toast follows the favourite state after removal: if the profile is still a
			// favourite the added toast shows, otherwise the removed one.
			showFavoriteToast(userManager.isFavorite(profile));
		}
	}

	public void onServerAction(ProfileAction action) {
		if (action.isSuccess()) {
			// Responses for other users are ignored, apart from the progress hide at the end,
			// which always runs.
			if (profile != null
					&& profile.getId().equals(action.getUserId())) {
				// The field is replaced by userManager's cached copy for this id.
				profile = getApp().getUserManager().getProfile(profile.getId());
				if (blockRequested)
					profile.setBlockedUser(userManager.getBlockedUsers().contains(profile));
				// rebindProfile updates views, so it is posted to the UI thread.
				getActivity().runOnUiThread(new ProfileRefreshRunnable(this));
			}
		} else {
			if (profile != null && profile.getId().equals(action.getUserId())) {
				if (!action.isSuccess())
					if (getApp().getUserManager().isProfileUnavailable(action))
						getActivity().onBackPressed();
			}
		}
		getEventBus().post(ProgressEvent.hideProgress("user_profile_fragment_tag"));
	}

	public void onEvent(SendMessageEvent showChatsScreenEvent) {
		getApp().getAuthManager().openChat(profile);
	}

	public void onEvent(ShowProfileEvent showProfileEvent) {
		getMediator().showProfile(profile);
	}

	protected void rebindProfile() {
		// bindProfile is empty here and filled by subclasses. reloadProfile then runs the reload
		// hooks, and photos are preloaded only when the profile has a photo list.
		bindProfile(profile);
		reloadProfile();

		if (profile.getPhotos() != null)
			imagePreloader.preload(profile);
	}

	@Override
	public void bindProfile(Profile profile) {
	}
}
