/*
 * Holds 63 named int constants and nothing else; the class is final, so it cannot be subclassed,
 * and it has no instance state. The values are distinct and fill 0x7f0a0000 to 0x7f0a003e with no
 * gaps, but the listing is sorted by name, so a field's position does not predict its value. Each
 * field is a static final int set from a literal, which makes it a compile-time constant: the
 * compiler copies the number into every class that reads it, so a changed value only reaches those
 * classes when they are rebuilt.
 */
package com.galbeto.sdk;

public final class IntegerResourceIds {
    /**
     * From this value, 0x7f0a0012, upward the numbers mostly climb in listing order, while
     * 0x7f0a0000 to 0x7f0a0011 are scattered among the names.
     */
    public static final int AuthStep_Icon_Animation_Duration = 0x7f0a0012;
    /**
     * Holds the smallest value, 0x7f0a0000, though it is listed second.
     */
    public static final int BannerLookingFor_Text_Lines = 0x7f0a0000;
    public static final int ChatList_Location_Lines = 0x7f0a0013;
    public static final int Communication_ImageItem_Space_Weight = 0x7f0a0004;
    public static final int Communications_Stickers_Grid_Columns = 0x7f0a0005;
    public static final int ContactUs_Input_Lines_Min = 0x7f0a0014;
    public static final int CounterShake_Duration = 0x7f0a0015;
    public static final int CounterShake_Repeats = 0x7f0a0016;
    public static final int DrawerLayout_Fling_Velocity = 0x7f0a0003;
    public static final int GridLeftMenu_Item_Lines = 0x7f0a0017;
    public static final int LON_View_Fade_In_Duration = 0x7f0a0018;
    public static final int LON_View_Fade_Out_Duration = 0x7f0a0019;
    public static final int LikeDislike_Button_Lines = 0x7f0a0001;
    public static final int LikeDislike_Land_Weight_ButtonsSection = 0x7f0a001a;
    public static final int LikeDislike_Land_Weight_Photo = 0x7f0a001b;
    public static final int LikeOrNot_Current_HideAnimation_Move_Duration = 0x7f0a001c;
    public static final int LikeOrNot_FirstCard_ShowAnimation_Move_Duration = 0x7f0a001d;
    public static final int LikeOrNot_HideOldUser_Duration = 0x7f0a001e;
    public static final int LikeOrNot_NextCard_PrepareAnimation_Move_Duration = 0x7f0a001f;
    public static final int LikeOrNot_NextCard_PrepareAnimation_Rotate_Duration = 0x7f0a0020;
    public static final int LikedMe_Grid_Column_Count = 0x7f0a000e;
    /**
     * MaxLength is both listed and numbered before MinLength; the pair sits at 0x7f0a0021 and
     * 0x7f0a0022.
     */
    public static final int Loginregistration_Password_MaxLength = 0x7f0a0021;
    public static final int Loginregistration_Password_MinLength = 0x7f0a0022;
    public static final int Notification_LED_OffMS = 0x7f0a0023;
    public static final int Notification_LED_OnMS = 0x7f0a0024;
    public static final int Payment_PackagePager_Icon_Weight = 0x7f0a0006;
    public static final int Payment_StockPager_Padding_Divider = 0x7f0a0002;
    public static final int PhotoGrid_Items_Count = 0x7f0a0025;
    public static final int Profile_Fd_Weight_Horizontal_Content = 0x7f0a0007;
    public static final int Profile_Fd_Weight_Horizontal_Space = 0x7f0a0008;
    public static final int Profile_Fd_Weight_Vertical_Content = 0x7f0a0009;
    public static final int Profile_Fd_Weight_Vertical_Space_Bottom = 0x7f0a000a;
    public static final int Profile_Fd_Weight_Vertical_Space_Top = 0x7f0a000b;
    public static final int Progress_Loading_ActionBar_Duration = 0x7f0a0026;
    public static final int Remind_Login_Period = 0x7f0a0027;
    public static final int Remind_Registration_Period = 0x7f0a0028;
    /**
     * This entry and the four after it hold 0x7f0a002e to 0x7f0a0032, above the Search_ entries
     * listed later at 0x7f0a0029 to 0x7f0a002d, so within this block the values do not follow the
     * listing.
     */
    public static final int SearchItemAnimationDuration = 0x7f0a002e;
    public static final int SearchItemAnimationInitialRotationX = 0x7f0a002f;
    public static final int SearchItemAnimationInitialTranslationY = 0x7f0a0030;
    public static final int SearchParams_Online_Weight_Inside = 0x7f0a0031;
    public static final int SearchParams_Online_Weight_Side = 0x7f0a0032;
    public static final int SearchV2_ColumnCount = 0x7f0a0011;
    public static final int Search_Caption_Section_Weight = 0x7f0a0029;
    public static final int Search_Country_Section_Weight = 0x7f0a002a;
    public static final int Search_Criterias_CheckBox_Text_Lines = 0x7f0a002b;
    public static final int Search_Grid_Column_Count = 0x7f0a000c;
    public static final int Search_Grid_Detailed_Column_Count = 0x7f0a002c;
    public static final int Search_Grid_Info_Lines_Count = 0x7f0a002d;
    public static final int SendPhoto_Menu_SideSpace_Weight = 0x7f0a000f;
    public static final int ShadowButton_Animation_Duration = 0x7f0a0033;
    public static final int Swipe_Dismiss_Animation_Time = 0x7f0a0034;
    public static final int UserProfileMenu_Weight_Space = 0x7f0a000d;
    public static final int UserProfile_Photos_Grid_ColumnCount = 0x7f0a0035;
    public static final int abc_config_activityDefaultDur = 0x7f0a0036;
    public static final int abc_config_activityShortDur = 0x7f0a0037;
    public static final int app_bar_elevation_anim_duration = 0x7f0a0038;
    public static final int auth_change_login_fields_duration = 0x7f0a0039;
    public static final int bottom_sheet_slide_duration = 0x7f0a003a;
    public static final int cancel_button_image_alpha = 0x7f0a003b;
    public static final int change_activity_animation_duration = 0x7f0a003c;
    /**
     * The only lowercase name below 0x7f0a0036; every other lowercase name holds a value from
     * 0x7f0a0036 to 0x7f0a003e.
     */
    public static final int design_snackbar_text_max_lines = 0x7f0a0010;
    public static final int google_play_services_version = 0x7f0a003d;
    /**
     * Holds the largest value, 0x7f0a003e, which closes the gap-free range.
     */
    public static final int status_bar_notification_info_maxnum = 0x7f0a003e;
}
