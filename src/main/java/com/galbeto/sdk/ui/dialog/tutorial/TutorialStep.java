/*
 * Holds, with no setters, the four resource ids that make up one tutorial page: background color,
 * icon, title text and description text.
 */
package com.galbeto.sdk.ui.dialog.tutorial;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

public class TutorialStep {

    @ColorRes
    private int colorRes;

    @DrawableRes
    private int iconRes;

    @StringRes
    private int titleRes;

    @StringRes
    private int descriptionRes;

    /**
     * Arguments are resource ids, not resolved values; TutorialStepAdapter resolves them only when
     * a page is inflated.
     */
    public TutorialStep(@ColorRes int colorRes, @DrawableRes int iconRes, @StringRes int titleRes, @StringRes int descriptionRes) {
        this.colorRes = colorRes;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
    }

    @ColorRes
    public int getColorRes() {
        return colorRes;
    }

    @DrawableRes
    public int getIconRes() {
        return iconRes;
    }

    @StringRes
    public int getTitleRes() {
        return titleRes;
    }

    @StringRes
    public int getDescriptionRes() {
        return descriptionRes;
    }
}
