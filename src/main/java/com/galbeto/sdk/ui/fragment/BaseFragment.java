/*
 * Gives every fragment of the app cached access to its DatingApplication and, through it, the
 * shared dialog manager, fragment mediator and event bus.
 */
package com.galbeto.sdk.ui.fragment;

import android.support.v4.app.Fragment;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ui.DialogManager;
import com.galbeto.sdk.ui.FragmentMediator;

import de.greenrobot.event.EventBus;

public class BaseFragment extends Fragment {
	private DatingApplication app;

	public DatingApplication getApp() {
		if ( app == null ) {
			// Cached after the first call; the fragment must be attached here, because
			// getActivity() returns null otherwise.
			app = (DatingApplication) getActivity().getApplication();
		}
		return app;
	}

	public DialogManager getUiNotifier() {
		return getApp().getUiHelper();
	}

	public FragmentMediator getMediator() {
		return getApp().getFragmentMediator();
	}

	public EventBus getEventBus() {
		return getApp().getEventBus();
	}
}
