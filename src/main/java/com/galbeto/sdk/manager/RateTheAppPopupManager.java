/*
 * Decides when to offer the rate-the-app dialog from launch and action counters kept in
 * RatingPreferences, and shows it. Bus handlers reset the rating state on RatingResetEvent and set
 * the show flag after a payment; showing the dialog clears that flag.
 */
package com.galbeto.sdk.manager;

import android.content.Context;
import android.os.Bundle;

import de.greenrobot.event.EventBus;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.RatingResetEvent;
import com.galbeto.sdk.events.payment.PaymentSentEvent;
import com.galbeto.sdk.ui.dialog.RateTheAppDialog;
import com.galbeto.sdk.ui.dialog.RatingSource;

public class RateTheAppPopupManager {

	private final String dialogTag = "ReviewDialog";

	private final int launchesPerPrompt = 4;

	private final int actionsPerPrompt = 10;

	private DatingApplication application;
	private EventBus eventBus;
	private RatingPreferences ratingPrefs;

    public RateTheAppPopupManager(Context context) {
        application = (DatingApplication)context.getApplicationContext();
        eventBus = application.getEventBus();
        ratingPrefs = application.getSettingsManager();
        eventBus.register(this);
    }

	public void onEvent(RatingResetEvent ev) {
		ratingPrefs.resetRating();
	}

	public void onEvent(PaymentSentEvent pEvent) {
		ratingPrefs.setShowRatingDialog(true);
	}
	
	public boolean shouldPromptByLaunches() {
		int launchesCount = ratingPrefs.getLaunchCount();
				
		// Prompts on every fourth launch (counts 4, 8, 12); a count of 0 also qualifies, and a
		// disabled rating always gives false.
		if (!ratingPrefs.isRatingDisabled() && (launchesCount % launchesPerPrompt == 0)) {
			return true;
		}
		return false;
	}
	
	public boolean shouldPromptByActions() {
		int actionsCount = ratingPrefs.getActionsCount();
				
		// Same rule on every tenth action: 10, 20, 30, and also 0.
		if (!ratingPrefs.isRatingDisabled() && (actionsCount % actionsPerPrompt == 0)) {
			return true;
		}
		return false;
	}
	
	public boolean isRated() {
		return ratingPrefs.isRated();
	}
	
    public void showRatingDialog(RatingSource source) {
        RateTheAppDialog reviewDialog = new RateTheAppDialog();
        Bundle args = new Bundle();
        // The dialog receives the source as an ordinal, so reordering RatingSource changes what it
        // reads.
        args.putInt("FROM_KEY", source.ordinal());
        reviewDialog.setArguments(args);
        application.getUiHelper().showFragment(reviewDialog, dialogTag);
        ratingPrefs.setShowRatingDialog(false);
    }
}
