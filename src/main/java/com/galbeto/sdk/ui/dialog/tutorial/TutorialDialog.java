/*
 * Shows a full-screen, frameless tutorial that pages through two fixed steps. After the activity
 * is created, createSteps fills the step list. setupViews then builds the pager adapter from that
 * list, links the tab indicator, and wires the skip, next and ok buttons. The listeners read the
 * package-private pager, buttons and steps directly, so setupViews must run before any of them
 * fire. Any dismissal posts a ProfileChangedEvent.
 */
package com.galbeto.sdk.ui.dialog.tutorial;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.ColorResources;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.StyleResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.ProfileChangedEvent;
import com.galbeto.sdk.ui.widget.TutorialTabLayout;

import java.util.ArrayList;
import java.util.List;

public class TutorialDialog extends DialogFragment {

	private DatingApplication app;

	/**
	 * Ordered pages of the tutorial; TutorialTabSelectedListener treats the last entry as the
	 * final page.
	 */
	protected List<TutorialStep> steps = new ArrayList<>();

	ViewPager stepsPager;

	View nextButton;

	View okButton;

	View skipButton;

	private TutorialTabLayout tabLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setStyle(DialogFragment.STYLE_NO_FRAME, StyleResources.DialogFullScreen);
		super.onCreate(savedInstanceState);
		app = (DatingApplication) getActivity().getApplication();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutIds.dialog_tutorial, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Steps must exist before setupViews, because the adapter's page count is read from this
		// list.
		createSteps();
		setupViews();
	}

	private void createSteps() {
		TutorialStep communicateFreeStep = new TutorialStep(ColorResources.Tutorial_Step_CommunicateFree_Bg, DrawableResources.ic_tutorial_communicate_free, StringResources.tutorial_step_communicate_free_title, StringResources.tutorial_step_communicate_free_description);
		TutorialStep powerfulSearchStep = new TutorialStep(ColorResources.Tutorial_Step_PowerfulSearch_Bg, DrawableResources.ic_tutorial_powerful_search, StringResources.tutorial_step_powerful_search_title, StringResources.tutorial_step_powerful_search_description);
		// The order of adding sets the page order: communicate-free is page 0 and powerful-search
		// is page 1.
		steps.add(communicateFreeStep);
		steps.add(powerfulSearchStep);
	}

	private void setupViews() {
		stepsPager = (ViewPager) getView().findViewById(ViewIds.steps_pager);
		TutorialStepAdapter adapter = new TutorialStepAdapter(app, steps);
		stepsPager.setAdapter(adapter);
		stepsPager.setCurrentItem(0);
		tabLayout = (TutorialTabLayout) getView().findViewById(ViewIds.indicator);
		tabLayout.setupWithViewPager(stepsPager);
		tabLayout.setOnTabSelectedListener(new TutorialTabSelectedListener(this));
		// Skip and ok share one listener, so both simply dismiss the dialog.
		View.OnClickListener dismissListener = new TutorialSkipClickListener(this);
		skipButton = getView().findViewById(ViewIds.skip_button);
		skipButton.setOnClickListener(dismissListener);
		nextButton = getView().findViewById(ViewIds.next_button);
		nextButton.setOnClickListener(new TutorialNextClickListener(this));
		okButton = getView().findViewById(ViewIds.ok_button);
		okButton.setOnClickListener(dismissListener);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Runs on any dismissal, not only through the skip and ok buttons.
		app.getEventBus().post(new ProfileChangedEvent());
	}
}
