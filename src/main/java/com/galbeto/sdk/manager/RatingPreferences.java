/*
 * Counters and flags the rating prompt reads, plus two writes: toggling the dialog and resetting
 * the rating state.
 */
package com.galbeto.sdk.manager;

/**
 * What the rate-the-app prompt stores (served by SettingsManager).
 */
public interface RatingPreferences {
    int getLaunchCount();

    int getActionsCount();

    boolean isRated();

    boolean isRatingDisabled();

    void setShowRatingDialog(boolean show);

    void resetRating();
}
