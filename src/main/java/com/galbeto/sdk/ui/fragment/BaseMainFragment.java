/*
 * Base for screens hosted in MainActivity. It inflates the subclass layout, locks or unlocks the
 * right drawer, and reserves room at the top for the status bar and toolbar. It keeps the current
 * user across process death by saving it in onSaveInstanceState and restoring it in
 * onActivityCreated. A top-level instance, whose parent is not another BaseMainFragment, also
 * registers itself as the activity's current fragment and logs out when the session is not
 * authorized or has no loaded user. Between onStart and onStop it is registered with the session
 * manager and the event bus, holds a database executor, and reports its page to analytics.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.BooleanFlagHolder;
import com.galbeto.sdk.events.ChatUpdateEvent;
import com.galbeto.sdk.events.DrawerState;
import com.galbeto.sdk.events.HideProgressEvent;
import com.galbeto.sdk.events.ResumeEvent;
import com.galbeto.sdk.manager.SessionManager;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.activity.MainActivity;
import com.galbeto.sdk.ui.animation.NavigationMenu;
import com.galbeto.sdk.util.ImageUtils;

import java.util.concurrent.ExecutorService;

import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.VersionCheckAction;

public abstract class BaseMainFragment extends BaseFragment {

	protected MainActivity mainActivity;
	protected DrawerLayout drawerLayout;

	protected FragmentManager childFragmentManager;

	/**
	 * Page passed to the analytics manager on each onStart.
	 */
	protected abstract GATracking.Pages getPage();

	protected abstract int getLayoutId();

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		childFragmentManager = getChildFragmentManager();
	}

	@Override
	public void onSaveInstanceState( Bundle outState ) {
		// Saved under the same key that restoreCurrentUser reads; with no user loaded nothing is
		// written, so the bundle gets no null entry.
		final Profile user = getApp().getUserManager().getCurrentUser();
		if ( user != null ) {
			outState.putParcelable( "current_user_key", user );
		}
		super.onSaveInstanceState( outState );
	}

	@Nullable
	@Override
	public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
		return inflater.inflate( getLayoutId(), container, false );
	}

	@Override
	public void onActivityCreated( Bundle savedInstanceState ) {
		super.onActivityCreated( savedInstanceState );
		// The cast requires the host activity to be MainActivity; any other host throws
		// ClassCastException here.
		mainActivity = (MainActivity)getActivity();
		updateDrawerLock();

		// Runs before ensureUserLoaded, so a user saved before the process was killed is back in
		// memory when it is checked.
		restoreCurrentUser( savedInstanceState );

		if( shouldHandleChrome() ){
			mainActivity.setCurrentFragment( this );
			if(!getApp().getAuthManager().isAuthorizationInProgress()) {
				ensureUserLoaded();
			}
		}

		// onActivityCreated follows onCreateView, so the view returned there normally exists by
		// this point and can take the margin.
		applyTopMargin();
	}

	protected void updateDrawerLock() {
		// Looked up in the activity's view tree; it stays null when the layout has no such view.
		// closeDrawer, openDrawer and isDrawerOpen need it to be non-null.
		drawerLayout = (DrawerLayout)getActivity().findViewById( ViewIds.activity_main_root );
		if( drawerLayout != null ) {
			// A screen whose isDrawerLocked() is true (SearchFragment: its criteria sit in the right
			// drawer) gets the right drawer unlocked; every other screen gets it locked closed.
			if ( isDrawerLocked() ) {
				drawerLayout.setDrawerLockMode( DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT );
			} else {
				drawerLayout.setDrawerLockMode( DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT );
			}
		}
	}

	public void closeDrawer() {
		drawerLayout.closeDrawer( Gravity.RIGHT );
		getEventBus().post( new BooleanFlagHolder( false ) );
	}

	public void openDrawer() {
		drawerLayout.openDrawer( Gravity.RIGHT );
	}

	protected boolean isDrawerOpen() {
		return drawerLayout.isDrawerOpen( Gravity.RIGHT );
	}

	/**
	 * Only MarginLayoutParams can carry a top margin; any other parameter type leaves the view
	 * unchanged. The margin is written into the existing params object.
	 */
	private void applyTopMargin() {
		if ( getView() != null ) {
			ViewGroup.LayoutParams params = getView().getLayoutParams();

			if ( params instanceof ViewGroup.MarginLayoutParams ) {
				ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
				marginLayoutParams.topMargin = getTopMargin();
			}
		}
	}

	/**
	 * Worked example, with assumed sizes: on API 21 or higher, a top-level, non-fullscreen screen
	 * with a 63 px status bar and a 147 px toolbar gets 210 px. A nested fragment gets 0. With the
	 * default isTopInsetSkipped, a fullscreen screen also gets 0.
	 */
	protected int getTopMargin() {
		int margin = 0;
		if( !isTopInsetSkipped() && shouldHandleChrome() ) {
			if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
				margin += ImageUtils.getStatusBarHeight( getApp() );
			}
			// By default isTopInsetSkipped already returns isFullscreen(), so this check matters
			// only when a subclass overrides isTopInsetSkipped.
			if ( !isFullscreen() ) {
				margin += ImageUtils.getToolbarHeight( getApp() );
			}
		}
		return margin;
	}

    protected boolean isTopInsetSkipped() {
        return isFullscreen();
    }

	/**
	 * Gates setCurrentFragment, the user check, the ResumeEvent and the top margin; override it to
	 * change which fragments take these on.
	 */
	protected boolean shouldHandleChrome() {
		return isTopLevelFragment();
	}

	public boolean isTopLevelFragment() {
		final Fragment parentFragment = getParentFragment();
		// A parent of any other Fragment type still counts as top level; only nesting inside a
		// BaseMainFragment makes this a child.
		return parentFragment == null || !( parentFragment instanceof BaseMainFragment );
	}

	protected void restoreCurrentUser( Bundle bundle ) {
		// Restore the current user from the saved state (if the app was killed)
		final Profile currentUser = getApp().getUserManager().getCurrentUser();
		// Fills only an empty slot, so a user already in memory is never replaced by the saved
		// copy.
		if( bundle != null && bundle.containsKey( "current_user_key" ) && currentUser == null ) {
			Profile savedInstanceState = bundle.getParcelable( "current_user_key" );

			getApp().getUserManager().setCurrentUser( savedInstanceState );
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if( shouldHandleChrome() ){
			mainActivity.setCurrentFragment( this );
			// Nested BaseMainFragments do not post this event; only top-level ones do.
			getEventBus().post( new ResumeEvent() );
		}
	}

	/**
	 * Received only between onStart and onStop, while registered on the bus. It dismisses the
	 * progress dialog under the "Connection" tag, the same tag that RegistrationFragment.register
	 * uses to show it.
	 */
	@SuppressWarnings("unused")
	public void onEvent( ChatUpdateEvent event ) {
		getUiNotifier().dismissProgressDialog( "Connection" );
	}

	@SuppressWarnings("unused")
	public void onEvent(final HideProgressEvent event) {
		getUiNotifier().showErrorOccurredDialog();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The database is opened before an executor is created from it.
		getApp().getDatabaseManager().ensureOpen();
		// A new executor is created on every start and shut down in onStop, so each start and stop
		// cycle uses its own executor.
		executor = getApp().getDatabaseManager().createExecutor();
		// Paired with the unregister calls in onStop, so session callbacks and bus events reach
		// this fragment only while it is started.
		getApp().getAuthManager().register( this );
		getEventBus().register( this );
		getApp().getAnalyticsManager().trackPage( getPage() );
	}

	@Override
	public void onStop() {
		super.onStop();
		getApp().getAuthManager().unregister( this );
		getEventBus().unregister( this );
		// The null check covers a stop with no executor held. shutdownNow interrupts running tasks
		// and drops queued ones.
		if ( executor != null ) {
			executor.shutdownNow();
			executor = null;
		}
	}

	// Ensure the user is fully authenticated (if not: log out)
	protected void ensureUserLoaded() {
		final SessionManager sesMgr = getApp().getAuthManager();
		// Starts as rejected, so only a session that is authorized and has a current user avoids
		// logout.
		boolean reject = true;

		final Profile user = getApp().getUserManager().getCurrentUser();
		if( sesMgr.isAuthorized() && user != null ) {
			reject = false;
		}

		if( reject ) {
			// User is not authorized or has no profile data: log out
			getApp().getAuthManager().logout();

		}
	}

	@SuppressWarnings("unused")
	public void onServerAction( final VersionCheckAction action ) {
		// A check the session manager accepts makes top-level screens run the user check again,
		// even if onActivityCreated skipped it during authorization.
		if( getApp().getAuthManager().handleVersionCheck( action ) ) {
			if( shouldHandleChrome() )
				ensureUserLoaded();
		}
	}

	private ExecutorService executor;

	public boolean allowsBackNavigation() {
		return false;
	}

	@Override
	public void onCreateOptionsMenu( final Menu menu, final MenuInflater inflater ) {
		super.onCreateOptionsMenu( menu, inflater );

		// While the left menu is open, the menu is cleared so the toolbar shows no items;
		// otherwise the subclass fills it through populateOptionsMenu.
		boolean menuOpen = getApp().getLeftMenuManager().isMenuOpen();
		if ( menuOpen ) {
			menu.clear();
		} else {
			populateOptionsMenu( menu, inflater );
		}
	}

	protected void populateOptionsMenu( Menu menu, MenuInflater menuInflater ) {
	}

	@SuppressWarnings("unused")
	public void onEvent( DrawerState state ) {
		// Invalidating the menu makes onCreateOptionsMenu run again, so its left-menu check
		// follows the new drawer state.
		getActivity().supportInvalidateOptionsMenu();
	}

	protected void removeSelf() {
		// Does nothing once detached. It uses the activity's fragment manager, not a parent's
		// child manager. commit() throws IllegalStateException if the activity state has already
		// been saved.
		if ( getActivity() != null ) {
			final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			final FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.remove( this );
			transaction.commit();
		}
	}

	public NavigationMenu createNavigationMenu() {
		return new NavigationMenu( getAppName() );
	}

	public boolean isFullscreen() {
		return false;
	}

	public Toolbar getToolbar() {
		return null;
	}

	/**
	 * Sentinel for screens that have no entry in the navigation menu.
	 */
	public String getMenuItemKey() {
		return "NOT_PRESENT_IN_MENU";
	}

	public boolean isDrawerLocked() {
		return false;
	}

	public String getAppName() {
		return getString( StringResources.app_name );
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Repeats onStop's shutdown for the case where the fragment is destroyed while still
		// holding an executor.
		if ( executor != null ) {
			executor.shutdownNow();
			executor = null;
		}
	}
}
