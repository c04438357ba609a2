/*
 * Supplies ViewPager pages for a list of tutorial steps, one inflated view per step. Each page
 * view is itself the key object returned by instantiateItem. That is why isViewFromObject compares
 * by equality and destroyItem removes that same object from the container.
 */
package com.galbeto.sdk.ui.dialog.tutorial;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;

import java.util.List;

public class TutorialStepAdapter extends PagerAdapter {

	private DatingApplication app;
	private List<TutorialStep> steps;
	protected LayoutInflater inflater;

	public TutorialStepAdapter(Context context, List<TutorialStep> steps) {
		this.steps = steps;
		// Only the application is kept, for resources; the inflater is built from the given
		// context, so that context's theme applies to inflated pages.
		app = (DatingApplication) context.getApplicationContext();
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void destroyItem(ViewGroup collection, int position, Object view) {
		collection.removeView((View) view);
	}

	@Override
	public int getCount() {
		return steps.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public Object instantiateItem(ViewGroup collection, int position) {
		// The page is inflated unattached, filled, and then added to the container explicitly.
		View view = inflater.inflate(LayoutIds.section_tutorial_step, collection, false);
		TutorialStep step = steps.get(position);
		// The color resource id is resolved to an actual color through the application's
		// resources.
		view.setBackgroundColor(app.getResources().getColor(step.getColorRes()));
		ImageView iconImageView = (ImageView) view.findViewById(ViewIds.step_icon);
		TextView titleTextView = (TextView) view.findViewById(ViewIds.step_title);
		TextView descriptionTextView = (TextView) view.findViewById(ViewIds.step_description);
		iconImageView.setImageResource(step.getIconRes());
        titleTextView.setText(step.getTitleRes());
        descriptionTextView.setText(step.getDescriptionRes());
		collection.addView(view);
		return view;
	}
}
