/*
 * A two-button radio group for choosing male or female that also acts as a registration input,
 * loading and saving gender through RegistrationData. Both constructors call readAttributes before
 * init, because init uses the layout, background and size read there. init inflates the layout and
 * wires it up. The group reports checks to the selector itself, and the selector updates gender. A
 * listener set from outside is kept as parentListener and is called after that update. isValid
 * accepts any state.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.galbeto.sdk.Styleable;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.model.RegistrationData;
import com.galbeto.sdk.ui.widget.logininput.RegistrationInput;

import tn.network.core.models.data.profile.Gender;

public class GenderSelector extends MaterialRadioGroup
				implements RegistrationInput, GenderHolder, OnRadioCheckedListener {

	/**
	 * Current selection: MALE at first, then the gender attribute, then whichever button
	 * onCheckedChanged last saw checked.
	 */
	@NonNull
	protected Gender gender = Gender.MALE;
	protected int backgroundRes;
	protected View maleView;
	protected View femaleView;
	/**
	 * Button width in pixels from the size attribute, 0 when absent; readAttributes assigns it
	 * before init reads it.
	 */
	protected Integer size;
	private int layoutRes;

	private OnRadioCheckedListener parentListener;
	private GenderListener listener;

	public GenderSelector(Context context) {
		super(context);
		// Without attributes, the defaults are still read, since init uses layoutRes, backgroundRes and size.
		readAttributes(null);
		init(context);
	}

	public GenderSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
		init(context);

	}

	protected void readAttributes(AttributeSet attrs) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleable.GenderSelector);
		// The default is MALE's index, so without the attribute the gender stays MALE.
		gender = Gender.valueOfIndex(typedArray.getInt(Styleable.GenderSelector_gender, Gender.MALE.getIndex()));
		size = typedArray.getDimensionPixelOffset(Styleable.GenderSelector_size, 0);
		// A missing background or layout attribute falls back to getDefaultBackground or
		// getDefaultLayoutId, which subclasses can override.
		backgroundRes = typedArray.getResourceId(Styleable.GenderSelector_android_background, getDefaultBackground());
		layoutRes = typedArray.getResourceId(Styleable.GenderSelector_genderSelectorLayoutId, getDefaultLayoutId());

		typedArray.recycle();
	}

	protected int getDefaultBackground() {
		return android.R.color.transparent;
	}

	protected int getDefaultLayoutId() {
		return LayoutIds.section_gender_selector;
	}

	protected void init(Context context) {
		inflate(context, layoutRes, this);

		setBackgroundResource(backgroundRes);

		findViews();

		// Only a positive size overrides the inflated widths; 0 keeps the layout's own widths.
		if(size > 0) {
			maleView.getLayoutParams().width = size;
			femaleView.getLayoutParams().width = size;
		}

		// In the layout editor no listener is set and no button is checked, though gender still
		// holds the attribute value.
		if(!isInEditMode()) {
			setOnRadioCheckedListener(this);
			setGender(gender);
		}

	}

	protected void findViews() {
		maleView = findViewById(ViewIds.gender_selector_male);
		femaleView = findViewById(ViewIds.gender_selector_female);
	}

	@Override
	public void setOnRadioCheckedListener(OnRadioCheckedListener listener) {
		// Only a GenderSelector instance is handed to the group. Any other listener, null
		// included, is stored as parentListener, so the group keeps calling this selector.
		if(listener instanceof GenderSelector) {
			super.setOnRadioCheckedListener(listener);
		}else {
			parentListener = listener;
		}
	}

	@Override
	public void onCheckedChanged(MaterialRadioGroup group, int checkedId) {
		// Callbacks for a button being unchecked are ignored. A checked id other than the two
		// gender ids leaves gender unchanged but still notifies the listeners.
		CompoundButton checked = (CompoundButton) group.findViewById(checkedId);

		if(checked.isChecked()) {
			if (checkedId == ViewIds.gender_selector_male) {
				this.gender = Gender.MALE;
			} else if (checkedId == ViewIds.gender_selector_female) {
				this.gender = Gender.FEMALE;
			}

			if(parentListener != null) {
				parentListener.onCheckedChanged(group, checkedId);
			}

			if(listener != null) {
				listener.onGenderSelected(gender);
			}
		}
	}

	@Override
	@NonNull
	public Gender getGender() {
		return gender;
	}

	@Override
	public void setGender(@Nullable Gender gender) {
		// Null is ignored, so the current check stays as it is.
		if(gender != null) {
			switch (gender) {
				case MALE:
					check(ViewIds.gender_selector_male);
					break;

				case FEMALE:
					check(ViewIds.gender_selector_female);
					break;
			}
		}
	}

	@Override
	public void setClickable(boolean clickable) {
		// Only the two buttons change; the group's own clickable state is not passed to super.
		maleView.setClickable(clickable);
		femaleView.setClickable(clickable);
	}

	@Override
	public void loadFrom(RegistrationData data) {
		setGender(data.getGender());
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public void saveTo(RegistrationData data) {
		// Saves the field, which follows the last checked button, so isValid has nothing to
		// reject.
		data.setGender(gender);
	}
}
