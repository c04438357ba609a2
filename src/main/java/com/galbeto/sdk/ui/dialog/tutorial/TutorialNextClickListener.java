/*
 * Advances the tutorial pager by one page on each click of the next button.
 */
package com.galbeto.sdk.ui.dialog.tutorial;

import android.view.View;

class TutorialNextClickListener implements View.OnClickListener {

    final TutorialDialog dialog;

    TutorialNextClickListener(TutorialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // On the last page ViewPager clamps the index.
        dialog.stepsPager.setCurrentItem(dialog.stepsPager.getCurrentItem() + 1);
    }
}
