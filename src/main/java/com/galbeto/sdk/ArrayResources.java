/*
 * Integer identifiers for array resources, kept as named constants so other code never writes the
 * raw values.
 */
package com.galbeto.sdk;

public final class ArrayResources {
	public static final int allowed_apps_for_cross_imb = 0x7f090001;
	public static final int authorization_intervals = 0x7f090002;
	public static final int color_steps = 0x7f090003;
	public static final int feature_descriptions = 0x7f090004;
	public static final int feature_details_chataholic = 0x7f090005;
	public static final int feature_details_premium = 0x7f090006;
	public static final int feature_details_security = 0x7f090007;
	public static final int feature_titles = 0x7f090008;
	public static final int left_menu_items = 0x7f090009;
	public static final int progress_colors = 0x7f09000a;
	/**
	 * This id is lower than the others above it, so declaration order does not follow id order;
	 * each value must stay unique within the class.
	 */
	public static final int quiz_texts = 0x7f090000;
}
