/*
 * Re-exports the app's styleable ids from R.styleable under this class, for reading view
 * attributes.
 */
package com.galbeto.sdk;

/** The app's styleable resources by name, as aapt's generated R numbers them. */
public final class Styleable {
	/**
	 * Each int[] is the attribute set passed to obtainStyledAttributes, and the ints named
	 * Set_attr are indexes into the TypedArray that call returns, not attribute ids;
	 * AgeRangeSeekBarNoLines_roundEnds, for example, is meaningful only with the
	 * AgeRangeSeekBarNoLines array.
	 */
	public static final int[] AgeRangeSeekBarNoLines = R.styleable.AgeRangeSeekBarNoLines;
	public static final int AgeRangeSeekBarNoLines_roundEnds = R.styleable.AgeRangeSeekBarNoLines_roundEnds;
	public static final int AgeRangeSeekBarNoLines_textPosition = R.styleable.AgeRangeSeekBarNoLines_textPosition;
	public static final int AgeRangeSeekBarNoLines_textVisibility = R.styleable.AgeRangeSeekBarNoLines_textVisibility;
	/**
	 * The array fields hold the R arrays themselves, not copies, so writing into one changes
	 * R.styleable as well.
	 */
	public static final int[] DrawableCheckTextView = R.styleable.DrawableCheckTextView;
	public static final int DrawableCheckTextView_drawable_gravity = R.styleable.DrawableCheckTextView_drawable_gravity;
	public static final int[] GenderSelector = R.styleable.GenderSelector;
	/**
	 * The _android_ in this name marks the framework android:background attribute, read from the
	 * same GenderSelector set as the custom attributes.
	 */
	public static final int GenderSelector_android_background = R.styleable.GenderSelector_android_background;
	public static final int GenderSelector_gender = R.styleable.GenderSelector_gender;
	public static final int GenderSelector_genderSelectorLayoutId = R.styleable.GenderSelector_genderSelectorLayoutId;
	public static final int GenderSelector_size = R.styleable.GenderSelector_size;
	public static final int[] NavigationButton = R.styleable.NavigationButton;
	public static final int NavigationButton_layoutId = R.styleable.NavigationButton_layoutId;
	public static final int[] RoundedLetterView = R.styleable.RoundedLetterView;
	public static final int RoundedLetterView_rlv_backgroundColorValue = R.styleable.RoundedLetterView_rlv_backgroundColorValue;
	public static final int RoundedLetterView_rlv_titleColor = R.styleable.RoundedLetterView_rlv_titleColor;
	public static final int RoundedLetterView_rlv_titleSize = R.styleable.RoundedLetterView_rlv_titleSize;
	public static final int RoundedLetterView_rlv_titleText = R.styleable.RoundedLetterView_rlv_titleText;
	public static final int[] TabLayout = R.styleable.TabLayout;
	public static final int TabLayout_tabTextAppearance = R.styleable.TabLayout_tabTextAppearance;
}
