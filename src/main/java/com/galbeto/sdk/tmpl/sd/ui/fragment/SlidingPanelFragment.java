/*
 * Shows the search criteria as a panel that slides in from the right over this fragment's view.
 * Another branch would instead toggle the view between visible and gone. The panel is created in
 * setupViews, so isPanelOpen and hidePanel need setupViews to have run first.
 */
package com.galbeto.sdk.tmpl.sd.ui.fragment;

import android.view.View;

import com.galbeto.sdk.ui.fragment.account.SearchCriteriaFragment;
import com.galbeto.sdk.ui.widget.util.SlidePanel;
import com.galbeto.sdk.ui.widget.util.SlidePanelFactory;
import com.galbeto.sdk.ui.widget.util.SlideSide;

public class SlidingPanelFragment extends SearchCriteriaFragment {

    private SlidePanel panel;

    private boolean useSlidingPanel;

    @Override
    protected void setupViews() {
        super.setupViews();
        // The sliding panel is always used; plain visibility toggling is the fallback path
        useSlidingPanel = true;
        if (useSlidingPanel) {
            setupPanel();
        } else {
            hidePanel();
        }
    }

    private void setupPanel() {
        // The view passed is this fragment's own root, so the whole criteria form is what slides.
        panel = SlidePanelFactory.create(SlideSide.RIGHT, getView(), true);
    }

    public boolean isPanelOpen() {
        if (useSlidingPanel) {
            return panel.isOpen();
        } else {
            return getView() != null && getView().getVisibility() == View.VISIBLE;
        }
    }

    public void hidePanel() {
        if (useSlidingPanel) {
            panel.close();
        } else {
            getView().setVisibility(View.GONE);
        }
    }

    public void showPanel() {
        // Does nothing before the view exists.
        if (getView() != null) {
            if (useSlidingPanel) {
                panel.open();
            } else {
                getView().setVisibility(View.VISIBLE);
            }
        }
    }
}
