/*
 * Swaps the tutorial's buttons as pages change: on the last step, next and skip are hidden and ok
 * is shown; on other steps it is the reverse.
 */
package com.galbeto.sdk.ui.dialog.tutorial;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.galbeto.sdk.ui.widget.TabSelectedAdapter;

class TutorialTabSelectedListener extends TabSelectedAdapter {

    final TutorialDialog dialog;

    TutorialTabSelectedListener(TutorialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // With two steps, the last page is index 1.
        boolean isLastPage = dialog.stepsPager.getCurrentItem() == dialog.steps.size() - 1;
        // INVISIBLE keeps each button's space in the layout, so the bar does not shift between
        // pages.
        dialog.nextButton.setVisibility(isLastPage ? View.INVISIBLE : View.VISIBLE);
        dialog.okButton.setVisibility(isLastPage ? View.VISIBLE : View.INVISIBLE);
        dialog.skipButton.setVisibility(isLastPage ? View.INVISIBLE : View.VISIBLE);
    }
}
