/*
 * Base for screens that need the current user's profile. If no user is loaded when the activity is
 * created, the fragment marks itself as waiting. The next ChatUpdateEvent received while it is
 * started clears that mark, drops its ChatUpdateEvent subscription and runs ProfileReadyRunnable
 * on the UI thread. A later hasProfile() call that finds no user sets the mark again.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;

import com.galbeto.sdk.events.ChatUpdateEvent;

public abstract class LoggedInFragment extends BaseFragment {

	protected boolean waitingForProfile;

	@Override
	public void onActivityCreated( Bundle savedInstanceState ) {
		super.onActivityCreated( savedInstanceState );
		
		if( getApp().getUserManager().getCurrentUser() == null ){
			waitingForProfile = true;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		getEventBus().register( this );
	}

	@Override
	public void onStop() {
		super.onStop();
		getEventBus().unregister( this );
	}

	@SuppressWarnings("unused")
	public void onEvent( ChatUpdateEvent event ) {
		runWhenProfileReady();
	}

	/**
	 * Hook for sub classes; empty by default.
	 */
	protected void onProfileAvailable() {
	}

	private void runWhenProfileReady() {
		// Clearing the flag first means each wait triggers the runnable once, however many updates
		// arrive.
		if( waitingForProfile ){
			waitingForProfile = false;

			getEventBus().unregister( this, ChatUpdateEvent.class );

			getActivity().runOnUiThread( new ProfileReadyRunnable( this ) );

		}
	}

	protected boolean hasProfile() {
		boolean hasUser = true;

		if ( getApp().getUserManager().getCurrentUser() == null ) {
			waitingForProfile = true;
			hasUser = false;
		}

		return hasUser;
	}
}
