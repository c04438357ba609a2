/*
 * Re-exports the app's color resource ids as fields of this class, each equal to the R.color field
 * of the same name, so other code can refer to colors without naming R.
 */
package com.galbeto.sdk;

/** The app's color resources by name, as aapt's generated R numbers them. */
public final class ColorResources {
	/**
	 * Field names mirror the R.color names one for one, mixed case included, so renaming or
	 * deleting a color resource breaks compilation here until the matching line is changed too.
	 */
	public static final int AgeSeekBar_Text = R.color.AgeSeekBar_Text;
	public static final int Background_Default = R.color.Background_Default;
	/**
	 * Each Communication_Message id for a part (author, body, time) has a _ForCurrentUser
	 * counterpart listed right after it.
	 */
	public static final int Communication_Message_Author = R.color.Communication_Message_Author;
	public static final int Communication_Message_Author_ForCurrentUser = R.color.Communication_Message_Author_ForCurrentUser;
	public static final int Communication_Message_Body = R.color.Communication_Message_Body;
	public static final int Communication_Message_Body_ForCurrentUser = R.color.Communication_Message_Body_ForCurrentUser;
	public static final int Communication_Message_Time = R.color.Communication_Message_Time;
	public static final int Communication_Message_Time_ForCurrentUser = R.color.Communication_Message_Time_ForCurrentUser;
	public static final int LikeOrNotCurtain_Step1 = R.color.LikeOrNotCurtain_Step1;
	public static final int Notification_LED = R.color.Notification_LED;
	public static final int Search_Background_Color = R.color.Search_Background_Color;
	public static final int Search_Criterias_CheckBox_Tick = R.color.Search_Criterias_CheckBox_Tick;
	/**
	 * The four Search_Seekbar ids form Active and NotActive pairs, one pair for the bar and one
	 * for its Degree part.
	 */
	public static final int Search_Seekbar_Active = R.color.Search_Seekbar_Active;
	public static final int Search_Seekbar_Degree_Active = R.color.Search_Seekbar_Degree_Active;
	public static final int Search_Seekbar_Degree_NotActive = R.color.Search_Seekbar_Degree_NotActive;
	public static final int Search_Seekbar_NotActive = R.color.Search_Seekbar_NotActive;
	public static final int Tutorial_Step_CommunicateFree_Bg = R.color.Tutorial_Step_CommunicateFree_Bg;
	public static final int Tutorial_Step_PowerfulSearch_Bg = R.color.Tutorial_Step_PowerfulSearch_Bg;
	public static final int WhoLikedMe_Banner_BG = R.color.WhoLikedMe_Banner_BG;
	public static final int Widget_LikeOrNot_Progress_Text = R.color.Widget_LikeOrNot_Progress_Text;
	public static final int accentColor = R.color.accentColor;
	public static final int auth_errorColor = R.color.auth_errorColor;
	public static final int auth_textColorPrimary = R.color.auth_textColorPrimary;
	/**
	 * An R.color id may name a single color or a color state list, so when the resource is a
	 * selector, resolve these ids with a call such as ContextCompat.getColorStateList.
	 */
	public static final int bg_banner_payment_page_female_selector = R.color.bg_banner_payment_page_female_selector;
	public static final int bg_banner_payment_page_male_selector = R.color.bg_banner_payment_page_male_selector;
	public static final int bg_big_photo_payment_layer = R.color.bg_big_photo_payment_layer;
	public static final int wheel_text_selected = R.color.wheel_text_selected;
}
