/*
 * Shows first-run tutorial dialogs, at present only SEARCH_START. A tutorial is shown only when
 * tutorials are enabled in preferences and its type name is not yet recorded as shown, and showing
 * it records that name. getInstance creates one instance on its first call and ignores the context
 * passed on later calls.
 */
package com.galbeto.sdk.manager;

import android.content.Context;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ui.dialog.tutorial.TutorialDialog;
import com.galbeto.sdk.util.Logger;

public class TutorialManager {

	protected DatingApplication	app;
	private static TutorialManager	instance;

	public static TutorialManager getInstance(Context context) {
		if (instance == null) {
			instance = new TutorialManager(context);
		}
		return instance;
	}

	public TutorialManager(Context context) {
		this.app = (DatingApplication) context.getApplicationContext();
	}

	public void showTutorials(){
		if(shouldShowTutorial(TutorialType.SEARCH_START)){
			showTutorial(TutorialType.SEARCH_START);
		}
	}

	protected void showTutorial(TutorialType type) {
		TutorialDialog fragment = null;
		switch (type) {
			case SEARCH_START:
				fragment = new TutorialDialog();
				break;
			default:
				// Unknown types throw only in debug mode; otherwise fragment stays null and
				// nothing is shown or recorded.
				if (Logger.isDebugMode()) {
					throw new IllegalArgumentException("Unhandled tutorial type");
				}
		}
		if (fragment != null) {
			app.getUiHelper().showFragment(fragment, type.tag);
			// Recording the type name after showing it is what keeps shouldShowTutorial false from
			// then on.
			app.getSettingsManager().setTutorialShown(type.name());
		}
	}
	
	private boolean shouldShowTutorial(TutorialType tutorial){
		Preferences preferences = app.getSettingsManager();
		boolean allowTutorials = preferences.isTutorialsEnabled();
		boolean alreadyShowed = preferences.isTutorialShown(tutorial.name());
		return allowTutorials && !alreadyShowed;
		
	}
	
	public boolean shouldShowSearchTutorial(){
		return shouldShowTutorial(TutorialType.SEARCH_START);
	}
	
	
	
}
