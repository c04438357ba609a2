/*
 * Gives each named dimension resource a fixed int id as a public static final field, so other code
 * can refer to a dimension by name instead of by a bare number. The class has no methods and no
 * mutable state, and every field is final. Most fields get their value in the declaration and are
 * compile-time constants, while 42 are blank finals that the static block at the end assigns when
 * the class is first initialized. Names are sorted in ASCII order, with all names that start with
 * a capital letter before those that start with a lower-case letter, and the id values do not
 * follow that order.
 */
package com.galbeto.sdk;

/** Dimension resource ids. */
public final class DimenIds
{

    /**
     * Each field that gets a literal in its declaration, like this one, is a compile-time
     * constant. Other classes that read it get 2131427564 compiled into their own code and never
     * touch DimenIds at run time, so a change to the literal here reaches them only when they are
     * recompiled too.
     */
    public static final int ActionBar_Counter_Margin = 2131427564;
    /**
     * The ActionBar_ names hold the consecutive ids 2131427564 to 2131427567, but runs like this
     * are not a rule of the class. A new or changed entry must take its number as given rather
     * than by counting on from a neighbour.
     */
    public static final int ActionBar_Counter_Size = 2131427565;
    public static final int ActionBar_Counter_TextSize = 2131427566;
    public static final int ActionBar_TextSize = 2131427567;
    public static final int Actions_PaddingRight = 2131427568;
    public static final int Actions_Section_Height = 2131427569;
    public static final int Actions_Section_Padding = 2131427570;
    /**
     * Blank final: its declaration has no value, and the static block gives it 2131427571. Unlike
     * the constants around it, reading it from another class initializes DimenIds first. It also
     * cannot serve as a switch case label or an annotation value, since both need a constant
     * expression.
     */
    public static final int ActiveChat_HorizontalDivider_Height;
    public static final int Activities_Icon_Padding = 2131427572;
    public static final int Activities_Icon_Size = 2131427573;
    public static final int Activities_Item_Lines_LineWidth = 2131427574;
    public static final int Activities_Item_Lines_PhotoSize = 2131427575;
    /**
     * The ids in this prefix jump from 2131427575 on the line above to 2131427579 here, so related
     * names need not hold contiguous numbers.
     */
    public static final int Activities_Message_TextSize = 2131427579;
    public static final int Activities_Name_TextSize = 2131427580;
    public static final int Activities_PhotoSection_Size = 2131427581;
    public static final int Activities_Time_TextSize = 2131427582;
    /**
     * The list is sorted by name, not by id: this AddPhotoLayer_ run holds 2131427439 to
     * 2131427443, well below the Activities_ ids just above it, because ASCII order puts "Ad"
     * after "Ac".
     */
    public static final int AddPhotoLayer_Button_Margin_Side = 2131427439;
    public static final int AddPhotoLayer_Button_Padding_Side = 2131427440;
    public static final int AddPhotoLayer_Button_TextSize = 2131427441;
    public static final int AddPhotoLayer_OR_TextSize = 2131427442;
    public static final int AddPhotoLayer_Prompt_TextSize = 2131427443;
    /**
     * First of seven AgeSeekBar_Degree_ blank finals. The static block gives five of them
     * 2131427548 to 2131427552 and the other two 2131427376 and 2131427377, so this one prefix
     * draws on two separate number ranges.
     */
    public static final int AgeSeekBar_Degree_Line_Height;
    public static final int AgeSeekBar_Degree_Line_Height_Text;
    public static final int AgeSeekBar_Degree_Line_Top_Offset;
    public static final int AgeSeekBar_Degree_Line_Width;
    public static final int AgeSeekBar_Degree_Line_Width_Text;
    public static final int AgeSeekBar_Degree_Text_Size;
    public static final int AgeSeekBar_Degree_Text_Top_Offset;
    /**
     * A constant between blank finals of the same prefix. A switch over dimension ids may use this
     * field as a case label but not AgeSeekBar_Line_Height on the next line, even though their
     * values are adjacent.
     */
    public static final int AgeSeekBar_Height = 2131427378;
    public static final int AgeSeekBar_Line_Height;
    public static final int AgeSeekBar_Padding_Side = 2131427380;
    public static final int AnimatedLogin_Text_Margin = 2131427583;
    public static final int AppBar_Elevation = 2131427584;
    public static final int AskFor_AskForAPhoto_MarginTop = 2131427585;
    public static final int AskFor_AskForAPhoto_Padding_Horizontal = 2131427586;
    public static final int AskFor_AskForAPhoto_Padding_Vertical = 2131427587;
    /**
     * The AuthBn_ Card entries take 2131427333 to 2131427338 in name order, then
     * AuthBn_Card_SideMargin jumps to 2131427421, so one prefix can span distant ranges.
     */
    public static final int AuthBn_Card_BottomLabel_Margin_Bottom = 2131427333;
    public static final int AuthBn_Card_EditText_Padding_Top = 2131427334;
    public static final int AuthBn_Card_Margin_Bottom = 2131427335;
    public static final int AuthBn_Card_Margin_Top = 2131427336;
    public static final int AuthBn_Card_Padding_Top = 2131427337;
    public static final int AuthBn_Card_Section_Margin_Top = 2131427338;
    public static final int AuthBn_Card_SideMargin = 2131427421;
    /**
     * The AuthFb_ and AuthStep_ groups repeat many of the same name endings with their own ids.
     * For example, Card_Button_Height is 2131427340 under AuthFb_ and 2131427349 under AuthStep_,
     * so reading through one group never reaches the other group's entry.
     */
    public static final int AuthFb_Button_Text_Size = 2131427339;
    public static final int AuthFb_Card_Button_Height = 2131427340;
    public static final int AuthFb_Card_EditText_Padding_Top = 2131427341;
    public static final int AuthFb_Card_Height = 2131427444;
    public static final int AuthFb_Card_Item_Icon_Margin = 2131427342;
    public static final int AuthFb_Card_Margin_Bottom = 2131427422;
    public static final int AuthFb_Card_Margin_Side = 2131427423;
    public static final int AuthFb_Card_Margin_Top = 2131427424;
    public static final int AuthFb_Card_Padding_Bottom = 2131427343;
    public static final int AuthFb_Card_Padding_Left = 2131427344;
    public static final int AuthFb_Card_Padding_Right = 2131427345;
    public static final int AuthFb_Card_Padding_Top = 2131427346;
    /**
     * The RootView_Side entries of AuthFb_ and AuthStep_ hold the adjacent ids 2131427556 and
     * 2131427557, even though the two fields are twenty lines apart in the list.
     */
    public static final int AuthFb_Card_RootView_Side = 2131427556;
    public static final int AuthFb_Card_Section_Margin_Top = 2131427373;
    public static final int AuthFb_Field_Icon_Width = 2131427588;
    public static final int AuthFb_Registration_Icon_Size = 2131427589;
    public static final int AuthFb_Registration_Padding_Top = 2131427347;
    public static final int AuthFb_RootView_AuthScreen_Margin_Side = 2131427425;
    public static final int AuthFb_RootView_Scroll_Height = 2131427445;
    /**
     * This id, 2131427329, is one above the smallest id in the class, which belongs to
     * Search_RadioButton_Width.
     */
    public static final int AuthStep_BottomContainer_Margin_Top = 2131427329;
    public static final int AuthStep_Button_Text_Size = 2131427348;
    public static final int AuthStep_Card_Button_Height = 2131427349;
    public static final int AuthStep_Card_EditText_Padding_Top = 2131427350;
    public static final int AuthStep_Card_Height = 2131427446;
    public static final int AuthStep_Card_Item_Icon_Margin = 2131427351;
    public static final int AuthStep_Card_Margin_Bottom = 2131427426;
    public static final int AuthStep_Card_Margin_Side = 2131427427;
    public static final int AuthStep_Card_Margin_Top = 2131427428;
    public static final int AuthStep_Card_Padding_Bottom = 2131427352;
    public static final int AuthStep_Card_Padding_Left = 2131427353;
    public static final int AuthStep_Card_Padding_Right = 2131427354;
    public static final int AuthStep_Card_Padding_Top = 2131427355;
    public static final int AuthStep_Card_RootView_Side = 2131427557;
    public static final int AuthStep_Card_Section_Margin_Top = 2131427374;
    public static final int AuthStep_ContentLayout_Margin_Top = 2131427330;
    public static final int AuthStep_ContentLayout_Title_Margin_Top = 2131427331;
    public static final int AuthStep_Field_Icon_Width = 2131427590;
    public static final int AuthStep_Gender_Title_Animation_TranslateY = 2131427591;
    public static final int AuthStep_IconBackground_Size = 2131427357;
    public static final int AuthStep_Icon_Margin_Top = 2131427332;
    public static final int AuthStep_Icon_Size = 2131427356;
    public static final int AuthStep_NextButton_MinWidth = 2131427447;
    public static final int AuthStep_Registration_Icon_Size = 2131427592;
    public static final int AuthStep_Registration_Padding_Top = 2131427358;
    public static final int AuthStep_RootView_AuthScreen_Margin_Side = 2131427429;
    public static final int AuthStep_RootView_Scroll_Height = 2131427448;
    public static final int AuthStep_StartScreen_Title_Text_Size = 2131427359;
    /**
     * BannerLookingFor_ sorts before Banner_ because a capital L comes before the underscore in
     * ASCII. The same rule explains several other places where longer camel-case prefixes come
     * ahead of underscore-separated ones.
     */
    public static final int BannerLookingFor_Button_Padding_Side = 2131427412;
    public static final int Banner_Button_Close_Size = 2131427593;
    public static final int Banner_Button_Stroke_Corner = 2131427594;
    public static final int Banner_Button_Stroke_Width = 2131427595;
    public static final int Banner_Button_Text_Size = 2131427596;
    public static final int Banner_Circle_Radius = 2131427597;
    public static final int Banner_Ear_Bottom_Margin = 2131427558;
    public static final int Banner_Ear_Width = 2131427559;
    public static final int Banner_Fullscreen_Button_Text_Size = 2131427598;
    public static final int Banner_Fullscreen_Message_Text_Size = 2131427599;
    public static final int Banner_Fullscreen_TItle_Text_Size = 2131427600;
    public static final int Banner_Fullscreen_Timer_Text_Size = 2131427601;
    public static final int Banner_LookingFor_Button_Corner = 2131427602;
    public static final int Banner_LookingFor_Button_Stroke = 2131427603;
    public static final int Banner_LookingFor_Padding = 2131427381;
    public static final int Banner_LookingFor_TextSize = 2131427604;
    public static final int Banner_Margin_Bottom = 2131427605;
    public static final int Banner_Margin_Relation = 2131427606;
    public static final int Banner_MoreMatches_Padding = 2131427608;
    public static final int Banner_Padding_Side = 2131427609;
    public static final int Banner_Search_Padding = 2131427610;
    public static final int Banner_Search_Padding_Bottom = 2131427611;
    public static final int Banner_Search_Padding_Left = 2131427612;
    public static final int Banner_Search_Padding_Right = 2131427613;
    public static final int Banner_Search_Padding_Top = 2131427614;
    public static final int Banner_SubTitle_Text_Size = 2131427615;
    public static final int Banner_Title_Text_Size = 2131427616;
    public static final int Basics_Arrow_Margin_Bottom = 2131427617;
    public static final int Basics_Arrow_Margin_Right = 2131427618;
    public static final int Basics_Empty_TextSize_Large = 2131427619;
    public static final int Basics_Empty_TextSize_Small = 2131427620;
    public static final int Basics_Info_Location = 2131427621;
    public static final int Basics_Info_Margin = 2131427622;
    public static final int Basics_Info_Name = 2131427623;
    public static final int Billing_History_Divider = 2131427624;
    public static final int BnProfile_ActionsSection_Padding = 2131427360;
    public static final int BnProfile_Actions_Padding = 2131427449;
    /**
     * Declared int like every field here, so despite the word Ratio in its name it holds only an
     * id. It is a blank final and has no value until the static block runs.
     */
    public static final int BnProfile_BgPhoto_HeightRatio;
    public static final int BnProfile_List_Header_TextSize = 2131427625;
    public static final int BnProfile_List_Padding = 2131427626;
    public static final int BnProfile_PhotosList_Gap = 2131427627;
    public static final int BnProfile_Sections_Divider_Height = 2131427628;
    public static final int BnProfile_Sections_Padding = 2131427629;
    public static final int BnProfile_Tablet_Padding_Side = 2131427414;
    public static final int BnProfile_Tablet_Padding_Vertical = 2131427415;
    public static final int BnProfile_Tablet_Underlayer = 2131427416;
    public static final int BnProfile_UploadButtons_Radius = 2131427630;
    public static final int BnProfile_UploadMotivation_ArrowPadding = 2131427450;
    public static final int BnProfile_UploadMotivation_Large = 2131427451;
    public static final int BnProfile_UploadMotivation_Small = 2131427452;
    public static final int Button_Connect_Label_TextSize = 2131427632;
    public static final int Button_Connect_TextSize = 2131427633;
    public static final int Button_FB_Padding = 2131427635;
    public static final int Button_FB_TextSize = 2131427560;
    public static final int Button_Join_TextSize = 2131427636;
    public static final int Button_TextSize = 2131427637;
    public static final int CancelSubscriptions_CancelButton_Width = 2131427638;
    public static final int CancelSubscriptions_Marker_Circle_Padding = 2131427639;
    public static final int CancelSubscriptions_Marker_Circle_Radius = 2131427640;
    public static final int CaptureAvatar_Button_Margin = 2131427641;
    public static final int CaptureAvatar_Skip_Margin_Bottom = 2131427642;
    public static final int CaptureAvatar_Skip_Margin_Right = 2131427643;
    public static final int CaptureAvatar_Text_Margin = 2131427644;
    public static final int CaptureAvatar_Text_Size = 2131427645;
    public static final int ChatList_Divider_Height;
    public static final int ChatList_Item_Location_TextSize = 2131427650;
    public static final int ChatList_Item_MinWidth = 2131427453;
    public static final int ChatList_Item_Name_TextSize = 2131427651;
    public static final int ChatList_Item_OnlineStatus_Margin = 2131427652;
    public static final int ChatList_Item_OnlineStatus_Size = 2131427653;
    public static final int ChatList_Item_Padding = 2131427654;
    public static final int ChatList_Item_Time_TextSize = 2131427656;
    public static final int ChatList_PhotoSection_Size = 2131427657;
    public static final int ChatList_Shadow_Width = 2131427658;
    public static final int ChatList_Text_Size_Time = 2131427382;
    public static final int Chat_Message_Input_MinHeight = 2131427646;
    public static final int Chat_PhotoSection_Size = 2131427647;
    public static final int Chat_Sender_Smile_Margin = 2131427648;
    public static final int Communication_Banner_Text_Size = 2131427454;
    public static final int Communication_Chat_RecentPhotos_Item_Padding = 2131427659;
    /**
     * Blank final, while its sibling RecentPhotos_Item_Padding on the line above is a constant. Of
     * the two RecentPhotos_Item_ ids, only the padding one can be a case label.
     */
    public static final int Communication_Chat_RecentPhotos_Item_Size;
    public static final int Communication_Chat_RecentVideos_CheckMark_Margin = 2131427456;
    public static final int Communication_Chat_RecentVideos_CheckMark_Size = 2131427457;
    public static final int Communication_Chat_RecentVideos_Item_Padding = 2131427660;
    public static final int Communication_Chat_RecentVideos_Item_Size = 2131427661;
    public static final int Communication_Chat_ReportedUser_Popup_Border_Width = 2131427662;
    public static final int Communication_Chat_ReportedUser_Popup_Corner = 2131427663;
    public static final int Communication_Chat_Room_Item_Padding_Left = 2131427664;
    public static final int Communication_Shield_Text_Size = 2131427458;
    public static final int Communications_ActiveChat_Margin = 2131427665;
    public static final int Communications_ActiveChat_PaddingRight = 2131427666;
    public static final int Communications_ChatList_Padding = 2131427673;
    public static final int Communications_ChatList_Slide_Margin = 2131427674;
    public static final int Communications_ChatList_Users = 2131427675;
    public static final int Communications_ChatList_Width = 2131427459;
    public static final int Communications_Chat_Message_Padding = 2131427668;
    public static final int Communications_Message_Dummy_Margin = 2131427676;
    public static final int Communications_Message_Margin_Big = 2131427677;
    public static final int Communications_Message_Margin_Small = 2131427678;
    public static final int Communications_Message_ReadDrawable_Padding = 2131427679;
    public static final int Communications_Message_Text_Size_Author = 2131427680;
    public static final int Communications_Message_Text_Size_Message = 2131427681;
    public static final int Communications_Message_Text_Size_Time = 2131427682;
    public static final int Communications_PayButton_Font_Size = 2131427383;
    public static final int Communications_PaymentLayer_Button_MarginBottom = 2131427683;
    public static final int Communications_PaymentLayer_Button_MarginSide = 2131427684;
    public static final int Communications_PaymentLayer_Button_TextSize = 2131427685;
    public static final int Communications_PaymentLayer_DialogWidth = 2131427460;
    public static final int Communications_PaymentLayer_Text_Padding_Bottom = 2131427686;
    public static final int Communications_PaymentLayer_Text_Padding_Left = 2131427687;
    public static final int Communications_PaymentLayer_Text_Padding_Right = 2131427688;
    public static final int Communications_PaymentLayer_Text_Padding_Top = 2131427689;
    public static final int Communications_PaymentLayer_Text_Size = 2131427461;
    public static final int Communications_PaymentLayer_Title_Drawable_Padding = 2131427690;
    public static final int Communications_PaymentLayer_Title_Text_Size = 2131427462;
    public static final int Communications_Sender_Section_Font_Size = 2131427384;
    public static final int Communications_Sender_Tab_Width_Size = 2131427691;
    public static final int Communications_Stickers_Grid_Padding = 2131427692;
    public static final int Communications_UserList_TabLayout_Padding_Top = 2131427693;
    public static final int Communications_UserPhoto_ChatList_Height = 2131427694;
    public static final int Communications_UserPhoto_ChatList_Size;
    public static final int Communications_UserPhoto_ChatList_Width = 2131427696;
    public static final int Communications_UserPhoto_Padding;
    public static final int CounterPageIndicator_Counter_Margin = 2131427698;
    public static final int CounterPageIndicator_Counter_Padding = 2131427699;
    public static final int CounterPageIndicator_Counter_Size = 2131427700;
    public static final int CounterPageIndicator_Counter_TextSize = 2131427385;
    public static final int CounterPageIndicator_Title_TextSize = 2131427701;
    public static final int CounterTabLayout_Counter_Margin_Left = 2131427386;
    /**
     * Divider_Height, 2131427463, is a different id from prefixed fields with the same ending,
     * such as EditableItem_Divider_Height at 2131427703. Choosing between them selects different
     * dimension entries.
     */
    public static final int Divider_Height = 2131427463;
    public static final int EditableItem_Button_TextSize = 2131427702;
    public static final int EditableItem_Divider_Height = 2131427703;
    public static final int EditableItem_Divider_Padding = 2131427704;
    public static final int EditableItem_Divider_Padding_Center = 2131427387;
    public static final int EditableItem_Divider_Padding_Rright = 2131427388;
    public static final int EditableItem_Divider_Width = 2131427389;
    public static final int EditableItem_Height = 2131427705;
    public static final int EditableItem_Padding = 2131427706;
    public static final int EditableItem_Padding_Button_Side = 2131427707;
    public static final int EditableItem_TextSize = 2131427708;
    public static final int EmptyButton_MinWidth = 2131427553;
    public static final int EmptyView_DrawablePadding = 2131427710;
    public static final int EmptyView_Margin_Top = 2131427711;
    public static final int EmptyView_Search_TextSize = 2131427712;
    public static final int EmptyView_TextSize = 2131427713;
    public static final int Fab_Label_Bg_Corner = 2131427714;
    public static final int Fab_Margin_Side = 2131427715;
    public static final int GenderSelector_Drawable_Padding = 2131427361;
    public static final int GenderSelector_Image_Padding = 2131427716;
    public static final int GenderSelector_Radiobutton_Radius = 2131427362;
    public static final int GenderSelector_Radiobutton_Radius_Inner = 2131427363;
    public static final int GenderSelector_Radiobutton_Size = 2131427364;
    public static final int Grid_Margin = 2131427717;
    public static final int Grid_PhotoSection_Padding;
    public static final int Grid_PhotoSection_Spacing;
    public static final int HHProfile_Divider_Height = 2131427720;
    public static final int HHProfile_ListItem_Title_Margin_Left = 2131427721;
    public static final int HHProfile_OwnProfile_UploadMotivation_ArrowPadding = 2131427545;
    public static final int HHProfile_OwnProfile_UploadMotivation_ArrowPaddingBottom = 2131427722;
    public static final int HHProfile_OwnProfile_UploadMotivation_Large = 2131427546;
    public static final int HHProfile_OwnProfile_UploadMotivation_Small = 2131427547;
    public static final int HHProfile_Photos_Pager_Divider;
    public static final int HHProfile_Photos_Pager_Photo_Height = 2131427724;
    public static final int HHProfile_Photos_Pager_Photo_Width;
    public static final int HHProfile_Profile_Fab_Margin = 2131427534;
    /**
     * Java names are case-sensitive, so the HhProfile_ fields are separate from the HHProfile_
     * ones above. They sort after them because h follows H in ASCII.
     */
    public static final int HhProfile_Tablet_Padding_Side = 2131427541;
    public static final int HhProfile_Tablet_Padding_Vertical = 2131427542;
    public static final int HhProfile_Tablet_Underlayer = 2131427543;
    public static final int HhProfile_Tablet_UserActions_Padding_Side = 2131427544;
    public static final int Homepage_Toolbar_Height = 2131427726;
    public static final int LikeDislike_Button_Text_Size = 2131427727;
    public static final int LikeOrNot_Banner_Button_TextSize = 2131427728;
    public static final int LikeOrNot_Banner_Dummy_HeightFactor = 2131427729;
    public static final int LikeOrNot_Banner_TextSize = 2131427730;
    public static final int LikeOrNot_Button_Height = 2131427731;
    public static final int LikeOrNot_Button_Radius = 2131427732;
    public static final int LikeOrNot_Card_Container_Margin = 2131427733;
    public static final int LikeOrNot_Counter_BG_CornerRadius = 2131427734;
    public static final int LikeOrNot_Counter_Margin_Bottom = 2131427735;
    public static final int LikeOrNot_Counter_Padding = 2131427738;
    public static final int LikeOrNot_EmptyView_Text_Margin_Bottom = 2131427740;
    public static final int LikeOrNot_NextCard_Visible_Height = 2131427741;
    public static final int LikeOrNot_ViewPager_Divider_Width = 2131427742;
    public static final int LikedMe_Banner_MarginBottom = 2131427743;
    public static final int LikedMe_Banner_MarginRight = 2131427744;
    public static final int LikedMe_DateSection_PaddingBottom = 2131427745;
    public static final int LikedMe_DateSection_PaddingLeft = 2131427746;
    public static final int LikedMe_DateSection_PaddingTop = 2131427747;
    /**
     * Blank final, while the _BN variant on the next line is a constant holding 2131427464. The
     * two padding ids differ both in kind and in value.
     */
    public static final int LikedMe_Photo_Padding;
    public static final int LikedMe_Photo_Padding_BN = 2131427464;
    /**
     * LoginInputSwitcher_ sorts ahead of the Login_ names for the same ASCII reason as
     * BannerLookingFor_ ahead of Banner_.
     */
    public static final int LoginInputSwitcher_Animation_Move_Offset = 2131427758;
    public static final int Login_Button_TextSize = 2131427750;
    public static final int Login_Edittext_Drawable_TapArea;
    public static final int Login_FB_TextSize = 2131427752;
    public static final int Login_Forgot_Padding = 2131427753;
    public static final int Login_Input_Spinner_Label_Padding = 2131427390;
    public static final int Login_Item_Height = 2131427561;
    public static final int Login_Item_Margin_Side = 2131427391;
    public static final int Login_Item_Margin_Top = 2131427392;
    public static final int Login_Item_Margin_Vertical = 2131427393;
    public static final int Login_Item_Padding_Side = 2131427754;
    public static final int Login_Item_TextSize = 2131427562;
    public static final int Login_Logo_Margin_Top = 2131427755;
    public static final int Login_Padding_Vertical = 2131427756;
    public static final int Login_Terms_Margin_Top = 2131427757;
    public static final int Matches_ListItem_Padding = 2131427759;
    public static final int Matches_ListItem_TextSection_Margin_Left = 2131427760;
    public static final int Matches_Location_Text_Size = 2131427761;
    public static final int Matches_Name_Text_Size = 2131427762;
    public static final int Matches_PhotoSection_Size = 2131427763;
    public static final int Matches_Time_Text_Size = 2131427764;
    /**
     * The MaterialDialog_ names hold the unbroken run 2131427766 to 2131427777.
     * Material_Button_Corner_Radius, which sorts after them because D precedes the underscore,
     * holds 2131427765, just before the run.
     */
    public static final int MaterialDialog_Button_Height = 2131427766;
    public static final int MaterialDialog_Button_MarginRight = 2131427767;
    public static final int MaterialDialog_Button_TextSize = 2131427768;
    public static final int MaterialDialog_Content_Padding = 2131427769;
    public static final int MaterialDialog_Content_Relations = 2131427770;
    public static final int MaterialDialog_CornerRadius = 2131427771;
    public static final int MaterialDialog_DatePicker_Item_Width = 2131427772;
    public static final int MaterialDialog_Padding_Bottom = 2131427773;
    public static final int MaterialDialog_Progress_Size = 2131427774;
    public static final int MaterialDialog_TextSize_Content = 2131427775;
    public static final int MaterialDialog_TextSize_Title = 2131427776;
    public static final int MaterialDialog_Width = 2131427777;
    public static final int Material_Button_Corner_Radius = 2131427765;
    /**
     * A name with no prefix group; its id 2131427778 comes straight after MaterialDialog_Width's
     * 2131427777.
     */
    public static final int MinSwipeDetectDistance = 2131427778;
    public static final int NavigationButton_Image_Margin_Top = 2131427781;
    public static final int NavigationButton_Label_Margin_Bottom = 2131427782;
    public static final int NavigationButton_Label_Text_Size = 2131427783;
    public static final int Navigation_Button_Counter_Offset = 2131427779;
    public static final int Navigation_Button_Counter_Offset_Top = 2131427780;
    public static final int Navigation_Button_Counter_Text_Size = 2131427465;
    public static final int Navigation_Button_Title_Size_Horizontal = 2131427466;
    public static final int Navigation_Button_Title_TextSize_Vertical = 2131427467;
    public static final int NotificationBar_Height = 2131427468;
    public static final int Notification_Avatar_Size = 2131427784;
    public static final int Notification_Padding = 2131427785;
    public static final int Notification_Text_Size = 2131427786;
    public static final int OwnProfile_Divider_Height = 2131427787;
    public static final int OwnProfile_Grid_Padding = 2131427788;
    public static final int OwnProfile_Header_UserInfo_Location_TextSize = 2131427789;
    public static final int OwnProfile_Header_UserInfo_Name_TextSize = 2131427790;
    public static final int OwnProfile_UserPhoto_Size = 2131427791;
    /**
     * The dp figure in names such as Padding_12dp is only part of the identifier. The field holds
     * the id 2131427792, and the size it refers to is whatever the selected dimension entry holds,
     * which this class does not record.
     */
    public static final int Padding_12dp = 2131427792;
    public static final int Padding_16dp = 2131427793;
    public static final int Padding_24dp = 2131427794;
    public static final int Padding_2dp = 2131427795;
    public static final int Padding_4dp = 2131427796;
    public static final int Padding_8dp = 2131427797;
    public static final int Padding_Big = 2131427800;
    public static final int Padding_Default = 2131427469;
    public static final int Padding_ListViewItem_Bottom = 2131427801;
    public static final int Padding_ListViewItem_Left = 2131427802;
    public static final int Padding_ListViewItem_Right = 2131427803;
    public static final int Padding_ListViewItem_Top = 2131427804;
    public static final int Padding_Small = 2131427470;
    public static final int Padding_Tiny = 2131427805;
    public static final int Padding_Widget = 2131427471;
    public static final int Padding_Widget_Action_Left = 2131427472;
    public static final int PagerUserProfile_Header_Padding_Horizontal = 2131427806;
    public static final int PagerUserProfile_Header_Padding_Vertical = 2131427807;
    public static final int PagerUserProfile_Tab_Padding = 2131427808;
    public static final int PagerUserProfile_TabsTextSize = 2131427809;
    public static final int PaymentBanner_Button_Margin = 2131427834;
    public static final int PaymentBanner_Button_Width = 2131427835;
    public static final int PaymentBanner_Padding = 2131427836;
    /**
     * PaymentPackagesPager_Margin holds 2131427370, directly after the four Payment_StockPager_
     * ids 2131427366 to 2131427369 listed further down.
     */
    public static final int PaymentPackagesPager_Margin = 2131427370;
    public static final int Payment_BottomText_Margin_Top = 2131427810;
    public static final int Payment_BottomText_Size = 2131427811;
    public static final int Payment_Divider;
    public static final int Payment_Item_Badge = 2131427813;
    public static final int Payment_Item_Border_Width = 2131427814;
    public static final int Payment_Item_Corner = 2131427815;
    public static final int Payment_Item_Feature_Period_Size = 2131427394;
    /**
     * This field and Payment_Item_Feature_Prise_Size on the next line differ by one letter but
     * hold different ids, 2131427395 and 2131427554. Each selects its own entry, and one cannot
     * stand in for the other.
     */
    public static final int Payment_Item_Feature_Price_Size = 2131427395;
    public static final int Payment_Item_Feature_Prise_Size = 2131427554;
    public static final int Payment_Item_Gap = 2131427816;
    public static final int Payment_Item_Price = 2131427817;
    public static final int Payment_Item_Title = 2131427818;
    public static final int Payment_Item_TotalPrice = 2131427819;
    public static final int Payment_Margin_Bottom = 2131427820;
    public static final int Payment_Margin_Left = 2131427821;
    public static final int Payment_Margin_Right = 2131427822;
    public static final int Payment_Margin_Top = 2131427823;
    public static final int Payment_PackagePager_Border_Elevation;
    public static final int Payment_PackagePager_Border_Radius;
    public static final int Payment_PackagePager_Border_Width = 2131427826;
    /**
     * Card_Height breaks the 2131427824 to 2131427829 run of its Payment_PackagePager_ siblings
     * with 2131427365, next to the Payment_StockPager_ ids instead.
     */
    public static final int Payment_PackagePager_Card_Height = 2131427365;
    public static final int Payment_PackagePager_Card_Margin;
    public static final int Payment_PackagePager_Height;
    public static final int Payment_PackagePager_Padding_Bottom;
    public static final int Payment_Padding = 2131427830;
    public static final int Payment_Padding_Bottom = 2131427473;
    public static final int Payment_Padding_Left = 2131427474;
    public static final int Payment_Padding_Right = 2131427475;
    public static final int Payment_Prompt_Margin_Bottom = 2131427430;
    public static final int Payment_Side_Bottom = 2131427431;
    public static final int Payment_Side_Margin = 2131427432;
    public static final int Payment_Side_Top = 2131427433;
    public static final int Payment_Space_Height = 2131427476;
    public static final int Payment_Status_Margin = 2131427831;
    public static final int Payment_Status_Text_Size = 2131427832;
    public static final int Payment_StockPager_Description_Height = 2131427366;
    public static final int Payment_StockPager_Description_Text_Size = 2131427367;
    public static final int Payment_StockPager_Stock_Prise_Text_Size = 2131427368;
    public static final int Payment_StockPager_Stock_Title_Text_Size = 2131427369;
    public static final int Payment_WebView_Width = 2131427833;
    public static final int Payment_Width = 2131427477;
    public static final int PhotoGrid_Padding = 2131427838;
    public static final int PhotoGrid_Spacing = 2131427839;
    public static final int PhotoInfo_Extended_TextSize = 2131427478;
    public static final int Photos_Pager_HeightOffset = 2131427434;
    public static final int Photos_Pager_Margin = 2131427840;
    public static final int Profile_EmptyView_Margin_Top = 2131427841;
    public static final int Profile_Fd_Tablet_Padding_Side = 2131427842;
    public static final int Profile_Fd_Tablet_Padding_Vertical = 2131427843;
    public static final int Profile_Fd_Tablet_Underlayer = 2131427435;
    public static final int Profile_Fd_Tablet_UserActions_Padding_Side = 2131427436;
    public static final int ProgressImage_Padding = 2131427846;
    public static final int Progress_Loading_Height = 2131427844;
    public static final int Progress_Size = 2131427845;
    /**
     * The Quiz_ names hold the unbroken run 2131427847 to 2131427855 in the same order as their
     * names.
     */
    public static final int Quiz_Button_Elevation = 2131427847;
    public static final int Quiz_Button_Size = 2131427848;
    public static final int Quiz_Card_BG_Radius = 2131427849;
    public static final int Quiz_Card_Elevation = 2131427850;
    public static final int Quiz_Card_Question_TextSize = 2131427851;
    public static final int Quiz_Card_Skip_TextSize = 2131427852;
    public static final int Quiz_ProgressBar_Height = 2131427853;
    public static final int Quiz_ProgressBar_MarginRight = 2131427854;
    public static final int Quiz_ProgressBar_Radius = 2131427855;
    public static final int Registration_FB_Margin = 2131427479;
    public static final int Registration_FB_Margin_Top = 2131427396;
    public static final int Registration_Logo_Margin_Top = 2131427856;
    public static final int Registration_NextStep_Image_Padding = 2131427857;
    public static final int Registration_Padding_Vertical = 2131427480;
    public static final int Registration_Padding_Vertical_Small = 2131427858;
    public static final int RelationSection_Width = 2131427859;
    public static final int Remarketing_Banner_MaxHeight = 2131427860;
    public static final int ReportedUserInfo_Avatar_Padding = 2131427861;
    public static final int ReportedUserInfo_Padding = 2131427862;
    public static final int RoomList_Item_Padding = 2131427863;
    public static final int RoundPhotoSection_Size = 2131427864;
    public static final int SafeMode_Desc_TextSize = 2131427437;
    public static final int SafeMode_Section_Container_Width = 2131427438;
    public static final int SafeMode_Section_Padding = 2131427865;
    public static final int SafeMode_SeekBar_Padding_Side = 2131427866;
    public static final int SafeMode_Value_Padding_Side = 2131427867;
    public static final int SafeMode_Value_TextSize = 2131427868;
    public static final int SafeMode_Values_Padding_Side = 2131427869;
    /**
     * SearchCriterias_, SearchItem, SearchParams_ and SearchV2_ all sort ahead of the Search_
     * names, because capital letters come before the underscore in ASCII.
     */
    public static final int SearchCriterias_Gender_Padding = 2131427896;
    /**
     * Like its neighbours this is an int id, 2131427903, with the Y variant one higher at
     * 2131427904. No scale value is stored in this class.
     */
    public static final int SearchItemAnimationInitialScaleX = 2131427903;
    public static final int SearchItemAnimationInitialScaleY = 2131427904;
    public static final int SearchItem_Corner_Radius = 2131427897;
    public static final int SearchItem_Photo_Small_Margin = 2131427898;
    public static final int SearchItem_Photo_Small_Size = 2131427899;
    public static final int SearchItem_Shadow_Height_Bottom = 2131427900;
    public static final int SearchItem_Shadow_Height_Top = 2131427901;
    public static final int SearchItem_Stroke_Width = 2131427902;
    public static final int SearchParams_Advanced_Divider_Width = 2131427905;
    public static final int SearchV2_Dummy_Padding = 2131427906;
    public static final int SearchV2_UserBasicsSection_Name_Size = 2131427907;
    public static final int SearchV2_UserBasicsSection_PaddingLeft = 2131427908;
    public static final int SearchV2_UserProfile_Age_Text_Size = 2131427909;
    public static final int Search_ActionButton_Shadow_Width = 2131427870;
    public static final int Search_Country_DropDown_Offset = 2131427535;
    public static final int Search_Criterias_Advanced_Buttons_Margin_Side = 2131427871;
    public static final int Search_Criterias_CheckBox_Drawable_Padding = 2131427872;
    public static final int Search_Criterias_Gender_Section_Padding = 2131427397;
    public static final int Search_Criterias_SearchButton_Padding_Bottom = 2131427873;
    public static final int Search_Criterias_Section_Padding = 2131427398;
    public static final int Search_Criterias_Section_Padding_Left = 2131427874;
    public static final int Search_Criterias_Section_Title_MarginBottom = 2131427875;
    public static final int Search_Criterias_Section_Title_Margin_Top = 2131427371;
    public static final int Search_Criterias_Subsction_Border_Width = 2131427876;
    public static final int Search_Criterias_Title_Margin_Top = 2131427372;
    public static final int Search_Criterias_Width = 2131427877;
    public static final int Search_Grid_Age_Text_Size = 2131427399;
    public static final int Search_Grid_Location_Text_Size = 2131427400;
    public static final int Search_Grid_Screenname_Text_Size = 2131427401;
    public static final int Search_Horizontal_List_Divider_Width;
    public static final int Search_Horizontal_List_Padding;
    public static final int Search_Item_Basics_Shadow_Height = 2131427881;
    public static final int Search_Item_PhotoSection_Counter_Text_Padding = 2131427883;
    public static final int Search_Item_PhotoSection_Counter_Text_PaddingTop = 2131427884;
    public static final int Search_Item_PhotoSection_Counter_Text_Size = 2131427885;
    public static final int Search_Item_PhotoSection_Text_Size = 2131427886;
    public static final int Search_Link_Margin_Bottom = 2131427887;
    public static final int Search_List_Divider_Height;
    public static final int Search_List_Elevation = 2131427889;
    public static final int Search_List_Header_Height = 2131427890;
    public static final int Search_List_Header_Padding = 2131427891;
    /**
     * Search_RadioButton_Width holds 2131427328, the smallest id in the class. The largest,
     * 2131428179, belongs to wheel_text_padding near the end, so every id falls within a span of
     * 2131428179 − 2131427328 + 1 = 852 values.
     */
    public static final int Search_RadioButton_Width = 2131427328;
    public static final int Search_Subsection_Height = 2131427893;
    public static final int Search_V2_Action_Padding = 2131427894;
    public static final int Search_V2_Action_Text_Size = 2131427895;
    public static final int Section_Margin_Horizontal = 2131427482;
    public static final int SeekBar_paddingLeft = 2131427910;
    public static final int SeekBar_paddingRight = 2131427911;
    public static final int SeekBar_thumbOffset = 2131427912;
    public static final int SendFlirtBomb_Divider_Bottom = 2131427913;
    public static final int SendFlirtBomb_Margin_Side = 2131427914;
    public static final int SendFlirtCastButton_Margin_Bottom = 2131427483;
    public static final int SendFlirtCastButton_Margin_Side = 2131427484;
    public static final int SendPhotoDialog_Photo_Height = 2131427916;
    public static final int SendPhoto_Image_Height = 2131427485;
    public static final int SendPhoto_Image_Width = 2131427486;
    public static final int SendPhoto_MessageRoot_Padding_Side = 2131427915;
    public static final int SendVideo_MaxWidth = 2131427917;
    /**
     * SenderSection_ sorts before Sender_ because S precedes the underscore in ASCII, so these
     * related names end up several lines apart.
     */
    public static final int SenderSection_Send_MinWidth = 2131427921;
    public static final int Sender_Section_Button_Size = 2131427402;
    public static final int Sender_Section_Margin = 2131427918;
    public static final int Sender_Section_Padding = 2131427919;
    public static final int Sender_Section_SmileWindow_Height;
    public static final int Settings_List_Width = 2131427487;
    /**
     * A blank final among Settings_ constants that hold 2131427487 and 2131427488, so even within
     * one prefix the kind of field varies.
     */
    public static final int Settings_Padding;
    public static final int Settings_Spinner_MinWidth = 2131427488;
    public static final int Settings_Terms_Padding = 2131427924;
    /**
     * Three ShadowButton_ blank finals in a row. Nothing in a name marks a field as blank final;
     * only the missing initializer in the declaration shows it.
     */
    public static final int ShadowButton_Corner_Radius;
    public static final int ShadowButton_ShadowSize_X;
    public static final int ShadowButton_ShadowSize_Y;
    public static final int SideMenu_Counter_TextSize = 2131427929;
    public static final int SideMenu_Header_UserInfo_Location_TextSize = 2131427933;
    public static final int SideMenu_Header_UserInfo_Margin_Left = 2131427934;
    public static final int SideMenu_Header_UserInfo_Name_TextSize = 2131427935;
    public static final int SideMenu_Header_UserInfo_Padding = 2131427936;
    public static final int SideMenu_Item_Counter_Margin_Right = 2131427938;
    public static final int SideMenu_Item_Counter_Size = 2131427939;
    public static final int SideMenu_Item_Divider_Height = 2131427940;
    public static final int SideMenu_Item_Icon_Margin_Left = 2131427941;
    public static final int SideMenu_Item_Margin_Top = 2131427942;
    public static final int SideMenu_Item_Padding = 2131427943;
    /**
     * SideMenu_Item_TextSize (2131427945) sorts before SideMenu_Item_Text_Margin_Left (2131427944)
     * because S precedes the underscore in ASCII, so here name order and id order run opposite.
     */
    public static final int SideMenu_Item_TextSize = 2131427945;
    public static final int SideMenu_Item_Text_Margin_Left = 2131427944;
    public static final int SideMenu_Width = 2131427403;
    public static final int SideMenu_Width_Right = 2131427404;
    public static final int SideMenu_minHeight = 2131427946;
    public static final int Start_BottomText_Padding_Side = 2131427947;
    public static final int Start_BottomText_TextSize = 2131427948;
    public static final int Start_Button_Padding = 2131427949;
    public static final int Start_Connect_Button_Margin_Top = 2131427950;
    public static final int Start_Connect_Container_Padding_Bottom = 2131427951;
    public static final int Start_Connect_Container_Padding_Top = 2131427952;
    public static final int Start_Connect_Container_Padding_Top_Land = 2131427953;
    public static final int Start_Connect_Margin_Top = 2131427954;
    public static final int Start_Connect_Padding_Left = 2131427955;
    public static final int Start_Container_Padding = 2131427956;
    public static final int Start_Container_Padding_Top = 2131427957;
    public static final int Start_Description_Margin_Top = 2131427958;
    public static final int Start_Description_TextSize = 2131427489;
    public static final int Start_Links_Container_Padding = 2131427959;
    public static final int Start_Links_Container_Padding_Side = 2131427960;
    public static final int Start_Links_Container_Padding_Vertical = 2131427961;
    public static final int Start_Links_Padding = 2131427962;
    public static final int Start_Links_TextSize = 2131427490;
    public static final int Start_Logo_Margin_Top = 2131427491;
    public static final int Start_Logo_Margin_Top_Land = 2131427963;
    public static final int Start_Padding_Horizontal = 2131427492;
    public static final int Start_Padding_Vertical = 2131427964;
    public static final int Start_Title_TextSize = 2131427493;
    public static final int Stickers_Grid_Item_Gap;
    public static final int SwipeToDeleteItem_RemoveIcon_Margin;
    public static final int TabIndicator_Height = 2131427967;
    public static final int TabIndicator_ItemPadding = 2131427968;
    public static final int TabIndicator_Notif_Size = 2131427969;
    /**
     * Text_Size_H1 to Text_Size_H5 hold the consecutive ids 2131427970 to 2131427974. The
     * Widget_TextView_H1 to H5 fields further down are instead scattered between 2131427508 and
     * 2131428025.
     */
    public static final int Text_Size_H1 = 2131427970;
    public static final int Text_Size_H2 = 2131427971;
    public static final int Text_Size_H3 = 2131427972;
    public static final int Text_Size_H4 = 2131427973;
    public static final int Text_Size_H5 = 2131427974;
    public static final int TranslucentStatusBar_Dummy_Height = 2131427536;
    public static final int Tutorial_Button = 2131427494;
    public static final int Tutorial_Button_Height = 2131427495;
    public static final int Tutorial_Step_Description = 2131427496;
    public static final int Tutorial_Step_Title = 2131427497;
    public static final int Upload_LeftMargin = 2131427975;
    public static final int UserPhoto_Border = 2131427976;
    public static final int UserPhoto_ChatStatus_Height = 2131427498;
    public static final int UserPhoto_ChatStatus_Margin = 2131427977;
    public static final int UserPhoto_ChatStatus_Size = 2131427978;
    public static final int UserPhoto_ChatStatus_Width = 2131427499;
    public static final int UserPhoto_Counter_Size = 2131427979;
    public static final int UserPhoto_Counter_Text_Size = 2131427405;
    public static final int UserPhoto_Pager_TextSize = 2131427980;
    public static final int UserPhoto_Size = 2131427981;
    public static final int UserProfile_Badges_Margin_Top = 2131427982;
    public static final int UserProfile_Badges_Small_Margin_Top = 2131427983;
    public static final int UserProfile_Bottom_Icon_Padding = 2131427984;
    public static final int UserProfile_Bottom_Padding_Side = 2131427985;
    public static final int UserProfile_Bottom_Padding_Vertical = 2131427986;
    public static final int UserProfile_Bottom_TextSize = 2131427987;
    public static final int UserProfile_Header_Status_Margin_Left = 2131427988;
    public static final int UserProfile_InfoItem_Divider_Height = 2131427990;
    public static final int UserProfile_InfoItem_Image_Padding = 2131427993;
    public static final int UserProfile_InfoItem_Image_Padding_Right = 2131427994;
    public static final int UserProfile_InfoItem_Image_Padding_Small = 2131427995;
    public static final int UserProfile_InfoItem_Image_Padding_Vertical = 2131427996;
    public static final int UserProfile_InfoItem_Label_TextSize = 2131427997;
    public static final int UserProfile_InfoItem_Text_Padding = 2131427999;
    public static final int UserProfile_InfoItem_Value_TextSize = 2131428000;
    public static final int UserProfile_Info_CloseIcon_Padding = 2131427989;
    public static final int UserProfile_PhotoList_Divider_Height = 2131428001;
    public static final int UserProfile_PhotoList_Height = 2131428002;
    public static final int UserProfile_PhotoList_Progress_Size = 2131428003;
    public static final int UserProfile_Photo_Height = 2131427500;
    public static final int UserProfile_Photo_Small_Height = 2131427501;
    public static final int UserProfile_Photo_Small_Width = 2131427502;
    /**
     * UserProfile_RoundPhotoBorderWidth and ViewPager_Divider_Width on the next line are both
     * blank finals. Code that needs either as a constant expression has to use the literal
     * instead.
     */
    public static final int UserProfile_RoundPhotoBorderWidth;
    public static final int ViewPager_Divider_Width;
    public static final int WhoLikedMe_Overlay_Padding = 2131427503;
    public static final int WhoLikedMe_Overlay_TextSize = 2131427504;
    public static final int Widget_ActivityTab_Size = 2131428008;
    public static final int Widget_Activity_Divider_Size = 2131428007;
    public static final int Widget_Button_TextSize = 2131428009;
    public static final int Widget_CheckBox_Padding_Drawable = 2131428010;
    public static final int Widget_CheckBox_Padding_Drawable_Coreg = 2131428011;
    public static final int Widget_CheckBox_TextSize = 2131428012;
    public static final int Widget_CheckBox_TextSize_Coreg = 2131428013;
    public static final int Widget_EditText_Padding = 2131427406;
    public static final int Widget_GenderSelector_Margin = 2131428014;
    public static final int Widget_GenderSelector_TextSize = 2131427563;
    public static final int Widget_Height_ActivityTab = 2131428015;
    public static final int Widget_InfoBlock = 2131428016;
    public static final int Widget_Item_OnlineStatus_Padding = 2131428017;
    public static final int Widget_LoginSwitcher_MaxWidth = 2131428018;
    public static final int Widget_LoginSwitcher_MinWidth = 2131428019;
    public static final int Widget_Margin_Bottom = 2131427505;
    public static final int Widget_Margin_Left = 2131427506;
    public static final int Widget_Margin_Right = 2131427507;
    public static final int Widget_Progress_TextSize = 2131428021;
    public static final int Widget_Progress_Text_Margin = 2131428020;
    public static final int Widget_Spinner_Padding = 2131428022;
    public static final int Widget_TextView_H1 = 2131427508;
    public static final int Widget_TextView_H2 = 2131428023;
    public static final int Widget_TextView_H3 = 2131428024;
    public static final int Widget_TextView_H4 = 2131427509;
    public static final int Widget_TextView_H5 = 2131428025;
    /**
     * The only blank final among the Widget_ names. A switch over ids in this group can take every
     * neighbour as a case label, but not this one.
     */
    public static final int Widget_Text_Size_Default;
    public static final int Widget_Text_Size_Small = 2131427408;
    /**
     * From here on, names start with a lower-case letter, which ASCII places after every capital.
     * Most of the abc_ run holds ids from 2131428026 upward, but several, such as 2131427520 here,
     * come from a lower range.
     */
    public static final int abc_action_bar_content_inset_material = 2131427520;
    public static final int abc_action_bar_content_inset_with_nav = 2131427521;
    public static final int abc_action_bar_default_height_material = 2131427417;
    public static final int abc_action_bar_default_padding_end_material = 2131427522;
    public static final int abc_action_bar_default_padding_start_material = 2131427523;
    public static final int abc_action_bar_elevation_material = 2131428026;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131428027;
    public static final int abc_action_bar_overflow_padding_end_material = 2131428028;
    public static final int abc_action_bar_overflow_padding_start_material = 2131428029;
    public static final int abc_action_bar_progress_bar_size = 2131427418;
    public static final int abc_action_bar_stacked_max_height = 2131428030;
    public static final int abc_action_bar_stacked_tab_max_width = 2131428031;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131428032;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131428033;
    public static final int abc_action_button_min_height_material = 2131428034;
    public static final int abc_action_button_min_width_material = 2131428035;
    public static final int abc_action_button_min_width_overflow_material = 2131428036;
    public static final int abc_alert_dialog_button_bar_height = 2131427375;
    public static final int abc_button_inset_horizontal_material = 2131428037;
    public static final int abc_button_inset_vertical_material = 2131428038;
    public static final int abc_button_padding_horizontal_material = 2131428039;
    public static final int abc_button_padding_vertical_material = 2131428040;
    public static final int abc_cascading_menus_min_smallest_width = 2131428041;
    public static final int abc_config_prefDialogWidth = 2131427510;
    public static final int abc_control_corner_material = 2131428042;
    public static final int abc_control_inset_material = 2131428043;
    public static final int abc_control_padding_material = 2131428044;
    public static final int abc_dialog_fixed_height_major = 2131427511;
    public static final int abc_dialog_fixed_height_minor = 2131427512;
    public static final int abc_dialog_fixed_width_major = 2131427513;
    public static final int abc_dialog_fixed_width_minor = 2131427514;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131428045;
    public static final int abc_dialog_list_padding_top_no_title = 2131428046;
    public static final int abc_dialog_min_width_major = 2131427515;
    public static final int abc_dialog_min_width_minor = 2131427516;
    public static final int abc_dialog_padding_material = 2131428047;
    public static final int abc_dialog_padding_top_material = 2131428048;
    public static final int abc_dialog_title_divider_material = 2131428049;
    /**
     * abc_disabled_alpha_material_dark and its light twin hold 2131428050 and 2131428051. They are
     * separate ids from the unprefixed disabled_alpha_material_ fields further down.
     */
    public static final int abc_disabled_alpha_material_dark = 2131428050;
    public static final int abc_disabled_alpha_material_light = 2131428051;
    public static final int abc_dropdownitem_icon_width = 2131428052;
    public static final int abc_dropdownitem_text_padding_left = 2131428053;
    public static final int abc_dropdownitem_text_padding_right = 2131428054;
    public static final int abc_edit_text_inset_bottom_material = 2131428055;
    public static final int abc_edit_text_inset_horizontal_material = 2131428056;
    public static final int abc_edit_text_inset_top_material = 2131428057;
    public static final int abc_floating_window_z = 2131428058;
    public static final int abc_list_item_padding_horizontal_material = 2131428059;
    public static final int abc_panel_menu_list_width = 2131428060;
    public static final int abc_progress_bar_height_material = 2131428061;
    public static final int abc_search_view_preferred_height = 2131428062;
    public static final int abc_search_view_preferred_width = 2131428063;
    public static final int abc_seekbar_track_background_height_material = 2131428064;
    public static final int abc_seekbar_track_progress_height_material = 2131428065;
    public static final int abc_select_dialog_padding_start_material = 2131428066;
    public static final int abc_switch_padding = 2131427533;
    public static final int abc_text_size_body_1_material = 2131428067;
    public static final int abc_text_size_body_2_material = 2131428068;
    public static final int abc_text_size_button_material = 2131428069;
    public static final int abc_text_size_caption_material = 2131428070;
    public static final int abc_text_size_display_1_material = 2131428071;
    public static final int abc_text_size_display_2_material = 2131428072;
    public static final int abc_text_size_display_3_material = 2131428073;
    public static final int abc_text_size_display_4_material = 2131428074;
    public static final int abc_text_size_headline_material = 2131428075;
    public static final int abc_text_size_large_material = 2131428076;
    public static final int abc_text_size_medium_material = 2131428077;
    public static final int abc_text_size_menu_header_material = 2131428078;
    public static final int abc_text_size_menu_material = 2131428079;
    public static final int abc_text_size_small_material = 2131428080;
    public static final int abc_text_size_subhead_material = 2131428081;
    public static final int abc_text_size_subtitle_material_toolbar = 2131427419;
    public static final int abc_text_size_title_material = 2131428082;
    public static final int abc_text_size_title_material_toolbar = 2131427420;
    /**
     * Blank final whose name differs from action_bar_size on the next line only in its last word.
     * The two are distinct ids: this one is assigned 2131428083 in the static block, the other is
     * 2131427555.
     */
    public static final int action_bar_height;
    public static final int action_bar_size = 2131427555;
    public static final int activities_tablet_overlaptop = 2131427517;
    public static final int activities_tablet_underlayer = 2131427518;
    public static final int admin_item_message_button_height = 2131428084;
    /**
     * The cardview_ entries hold the consecutive ids 2131428085 to 2131428087, and the prefixed
     * run after them continues straight on from 2131428088 to 2131428110.
     */
    public static final int cardview_compat_inset_shadow = 2131428085;
    public static final int cardview_default_elevation = 2131428086;
    public static final int cardview_default_radius = 2131428087;
    public static final int com_facebook_auth_dialog_corner_radius = 2131428088;
    public static final int com_facebook_auth_dialog_corner_radius_oversized = 2131428089;
    public static final int com_facebook_button_corner_radius = 2131428090;
    public static final int com_facebook_button_login_corner_radius = 2131428091;
    public static final int com_facebook_likeboxcountview_border_radius = 2131428092;
    public static final int com_facebook_likeboxcountview_border_width = 2131428093;
    public static final int com_facebook_likeboxcountview_caret_height = 2131428094;
    public static final int com_facebook_likeboxcountview_caret_width = 2131428095;
    public static final int com_facebook_likeboxcountview_text_padding = 2131428096;
    public static final int com_facebook_likeboxcountview_text_size = 2131428097;
    public static final int com_facebook_likeview_edge_padding = 2131428098;
    public static final int com_facebook_likeview_internal_padding = 2131428099;
    public static final int com_facebook_likeview_text_size = 2131428100;
    public static final int com_facebook_profilepictureview_preset_size_large = 2131428101;
    public static final int com_facebook_profilepictureview_preset_size_normal = 2131428102;
    public static final int com_facebook_profilepictureview_preset_size_small = 2131428103;
    public static final int com_facebook_share_button_compound_drawable_padding = 2131428104;
    public static final int com_facebook_share_button_padding_bottom = 2131428105;
    public static final int com_facebook_share_button_padding_left = 2131428106;
    public static final int com_facebook_share_button_padding_right = 2131428107;
    public static final int com_facebook_share_button_padding_top = 2131428108;
    public static final int com_facebook_share_button_text_size = 2131428109;
    public static final int com_facebook_tooltip_horizontal_padding = 2131428110;
    public static final int custom_action_bar_buttons_margin = 2131428111;
    /**
     * Most design_ ids run from 2131428112 upward, but some, such as design_navigation_max_width,
     * hold values between 2131427524 and 2131427531.
     */
    public static final int design_appbar_elevation = 2131428112;
    public static final int design_bottom_navigation_active_item_max_width = 2131428113;
    public static final int design_bottom_navigation_active_text_size = 2131428114;
    public static final int design_bottom_navigation_height = 2131428115;
    public static final int design_bottom_navigation_item_max_width = 2131428116;
    public static final int design_bottom_navigation_item_min_width = 2131428117;
    public static final int design_bottom_navigation_margin = 2131428118;
    public static final int design_bottom_navigation_text_size = 2131428119;
    public static final int design_bottom_sheet_modal_elevation = 2131428120;
    public static final int design_bottom_sheet_peek_height_min = 2131428121;
    public static final int design_fab_border_width = 2131428122;
    public static final int design_fab_elevation = 2131428123;
    public static final int design_fab_image_size = 2131428124;
    public static final int design_fab_size_mini = 2131428125;
    public static final int design_fab_size_normal = 2131428126;
    public static final int design_fab_translation_z_pressed = 2131428127;
    public static final int design_navigation_elevation = 2131428128;
    public static final int design_navigation_icon_padding = 2131428129;
    public static final int design_navigation_icon_size = 2131428130;
    public static final int design_navigation_max_width = 2131427524;
    public static final int design_navigation_padding_bottom = 2131428131;
    public static final int design_navigation_separator_vertical_padding = 2131428132;
    public static final int design_snackbar_action_inline_max_width = 2131427525;
    public static final int design_snackbar_background_corner_radius = 2131427526;
    public static final int design_snackbar_elevation = 2131428133;
    public static final int design_snackbar_extra_spacing_horizontal = 2131427527;
    public static final int design_snackbar_max_width = 2131427528;
    public static final int design_snackbar_min_width = 2131427529;
    public static final int design_snackbar_padding_horizontal = 2131428134;
    public static final int design_snackbar_padding_vertical = 2131428135;
    public static final int design_snackbar_padding_vertical_2lines = 2131427530;
    public static final int design_snackbar_text_size = 2131428136;
    public static final int design_tab_max_width = 2131428137;
    public static final int design_tab_scrollable_min_width = 2131427531;
    public static final int design_tab_text_size = 2131428138;
    public static final int design_tab_text_size_2line = 2131428139;
    /**
     * These unprefixed fields hold 2131428140 and 2131428141, apart from the abc_ fields with the
     * same name endings, so the prefix decides which entry is read.
     */
    public static final int disabled_alpha_material_dark = 2131428140;
    public static final int disabled_alpha_material_light = 2131428141;
    /**
     * fab_actions_spacing and fab_labels_margin are blank finals interleaved with the constants
     * fab_icon_size and fab_size_mini. Only the latter two can be used as case labels.
     */
    public static final int fab_actions_spacing;
    public static final int fab_icon_size = 2131428143;
    public static final int fab_labels_margin;
    public static final int fab_size_mini = 2131428145;
    public static final int highlight_alpha_material_colored = 2131428146;
    public static final int highlight_alpha_material_dark = 2131428147;
    public static final int highlight_alpha_material_light = 2131428148;
    public static final int hint_alpha_material_dark = 2131428149;
    public static final int hint_alpha_material_light = 2131428150;
    public static final int hint_pressed_alpha_material_dark = 2131428151;
    public static final int hint_pressed_alpha_material_light = 2131428152;
    /**
     * The three item_touch_helper_ fields hold the consecutive ids 2131428153 to 2131428155.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131428153;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131428154;
    public static final int item_touch_helper_swipe_escape_velocity = 2131428155;
    public static final int left_menu_header_top_margin = 2131428156;
    public static final int map_buttons_paddings = 2131428157;
    public static final int notification_action_icon_size = 2131428158;
    public static final int notification_action_text_size = 2131428159;
    public static final int notification_big_circle_margin = 2131428160;
    /**
     * The notification_ names mix two ranges: some, like this one at 2131427537, sit near
     * 2131427532 to 2131427539, and the rest run from 2131428158 to 2131428168.
     */
    public static final int notification_content_margin_start = 2131427537;
    public static final int notification_large_icon_height = 2131428161;
    public static final int notification_large_icon_width = 2131428162;
    public static final int notification_main_column_padding_top = 2131427538;
    public static final int notification_media_narrow_margin = 2131427539;
    public static final int notification_right_icon_size = 2131428163;
    public static final int notification_right_side_padding_top = 2131427532;
    public static final int notification_small_icon_background_padding = 2131428164;
    public static final int notification_small_icon_size_as_large = 2131428165;
    public static final int notification_subtext_size = 2131428166;
    public static final int notification_top_pad = 2131428167;
    public static final int notification_top_pad_large_text = 2131428168;
    /**
     * search_user_action_left_margin and search_user_action_right_margin hold the adjacent ids
     * 2131427409 and 2131427410. search_user_action_max_width sits between them by name but has
     * the distant id 2131428170.
     */
    public static final int search_user_action_left_margin = 2131427409;
    public static final int search_user_action_max_width = 2131428170;
    public static final int search_user_action_right_margin = 2131427410;
    public static final int settings_landscape_left_container_width = 2131428172;
    /**
     * status_bar_height, 2131427540, is a different id from TranslucentStatusBar_Dummy_Height's
     * 2131427536 earlier in the list.
     */
    public static final int status_bar_height = 2131427540;
    public static final int user_action_search_list_drawable_paddings = 2131428173;
    public static final int user_photo_gallery_pager_corner_radius = 2131428174;
    public static final int user_photo_gallery_pager_margin = 2131428175;
    public static final int user_photo_gallery_pager_padding_side = 2131428176;
    public static final int user_photo_gallery_pager_padding_vertical = 2131428177;
    public static final int vector_search_seekbar_size = 2131428178;
    public static final int video_send_banner_text = 2131427411;
    /**
     * wheel_text_padding holds 2131428179, the largest id in the class. wheel_text_size on the
     * next line drops to 2131427519, so the last field declared does not hold the highest number.
     */
    public static final int wheel_text_padding = 2131428179;
    public static final int wheel_text_size = 2131427519;

    /**
     * Runs once, when DimenIds is first initialized, for example on the first read of any blank
     * final, and assigns each of the 42 blank finals exactly once. Java's definite-assignment
     * rules make it a compile error to delete an assignment here or add a second one for the same
     * field, so the declaration list and this block must be changed together.
     */
    static
    {
        // Statements here follow declaration order. Order does not change the result, because no
        // statement reads another field. This value, 2131427571, lands between
        // Actions_Section_Padding's 2131427570 and Activities_Icon_Padding's 2131427572.
        ActiveChat_HorizontalDivider_Height = 2131427571;
        // The five AgeSeekBar_Degree_Line_ values, 2131427548 to 2131427552, run directly into
        // EmptyButton_MinWidth's constant 2131427553.
        AgeSeekBar_Degree_Line_Height = 2131427548;
        AgeSeekBar_Degree_Line_Height_Text = 2131427549;
        AgeSeekBar_Degree_Line_Top_Offset = 2131427550;
        AgeSeekBar_Degree_Line_Width = 2131427551;
        AgeSeekBar_Degree_Line_Width_Text = 2131427552;
        // These two values, 2131427376 and 2131427377, run directly into the constant
        // AgeSeekBar_Height at 2131427378.
        AgeSeekBar_Degree_Text_Size = 2131427376;
        AgeSeekBar_Degree_Text_Top_Offset = 2131427377;
        // 2131427379 sits between AgeSeekBar_Height's 2131427378 and AgeSeekBar_Padding_Side's
        // 2131427380.
        AgeSeekBar_Line_Height = 2131427379;
        // 2131427413 falls between BannerLookingFor_Button_Padding_Side's 2131427412 and
        // BnProfile_Tablet_Padding_Side's 2131427414.
        BnProfile_BgPhoto_HeightRatio = 2131427413;
        // 2131427649 is one above Chat_Sender_Smile_Margin's 2131427648, even though
        // ChatList_Divider_Height sorts before the Chat_ names.
        ChatList_Divider_Height = 2131427649;
        // 2131427455 follows Communication_Banner_Text_Size's 2131427454, far from the 2131427659
        // held by its own Item_Padding sibling.
        Communication_Chat_RecentPhotos_Item_Size = 2131427455;
        // Fills 2131427695, the gap between its constant siblings
        // Communications_UserPhoto_ChatList_Height (2131427694) and
        // Communications_UserPhoto_ChatList_Width (2131427696).
        Communications_UserPhoto_ChatList_Size = 2131427695;
        // 2131427697 comes directly before CounterPageIndicator_Counter_Margin's 2131427698.
        Communications_UserPhoto_Padding = 2131427697;
        // Grid_PhotoSection_Padding and Grid_PhotoSection_Spacing take 2131427718 and 2131427719,
        // continuing on from Grid_Margin's 2131427717.
        Grid_PhotoSection_Padding = 2131427718;
        Grid_PhotoSection_Spacing = 2131427719;
        // This value, 2131427723, and Photo_Width's 2131427725 on the next line bracket the
        // constant HHProfile_Photos_Pager_Photo_Height at 2131427724.
        HHProfile_Photos_Pager_Divider = 2131427723;
        HHProfile_Photos_Pager_Photo_Width = 2131427725;
        // 2131427749 lies two above LikedMe_DateSection_PaddingTop's 2131427747 and far from the
        // 2131427464 of the LikedMe_Photo_Padding_BN constant.
        LikedMe_Photo_Padding = 2131427749;
        // 2131427751 sits between Login_Button_TextSize's 2131427750 and Login_FB_TextSize's
        // 2131427752.
        Login_Edittext_Drawable_TapArea = 2131427751;
        // 2131427812 lies between Payment_BottomText_Size's 2131427811 and Payment_Item_Badge's
        // 2131427813.
        Payment_Divider = 2131427812;
        // The five Payment_PackagePager_ blank finals take 2131427824, 2131427825 and 2131427827
        // to 2131427829. That leaves 2131427826 to the constant Border_Width, which also sits
        // between them in declaration order.
        Payment_PackagePager_Border_Elevation = 2131427824;
        Payment_PackagePager_Border_Radius = 2131427825;
        Payment_PackagePager_Card_Margin = 2131427827;
        Payment_PackagePager_Height = 2131427828;
        Payment_PackagePager_Padding_Bottom = 2131427829;
        // 2131427879 and 2131427880 come just before Search_Item_Basics_Shadow_Height's
        // 2131427881.
        Search_Horizontal_List_Divider_Width = 2131427879;
        Search_Horizontal_List_Padding = 2131427880;
        // 2131427888 lies between Search_Link_Margin_Bottom's 2131427887 and
        // Search_List_Elevation's 2131427889.
        Search_List_Divider_Height = 2131427888;
        // 2131427920 is one below SenderSection_Send_MinWidth's 2131427921, although the two
        // fields are four lines apart in the declarations.
        Sender_Section_SmileWindow_Height = 2131427920;
        // 2131427922 follows the SmileWindow value assigned above and comes just before
        // Settings_Terms_Padding's 2131427924.
        Settings_Padding = 2131427922;
        // The three ShadowButton_ values, 2131427925 to 2131427927, are consecutive.
        ShadowButton_Corner_Radius = 2131427925;
        ShadowButton_ShadowSize_X = 2131427926;
        ShadowButton_ShadowSize_Y = 2131427927;
        // 2131427965 and the next line's 2131427966 follow Start_Padding_Vertical's 2131427964 and
        // come before TabIndicator_Height's 2131427967.
        Stickers_Grid_Item_Gap = 2131427965;
        SwipeToDeleteItem_RemoveIcon_Margin = 2131427966;
        // 2131428004 and the next line's 2131428005 follow UserProfile_PhotoList_Progress_Size's
        // 2131428003.
        UserProfile_RoundPhotoBorderWidth = 2131428004;
        ViewPager_Divider_Width = 2131428005;
        // 2131427407 lies between Widget_EditText_Padding's 2131427406 and
        // Widget_Text_Size_Small's 2131427408.
        Widget_Text_Size_Default = 2131427407;
        // 2131428083 sits between abc_text_size_title_material's 2131428082 and
        // admin_item_message_button_height's 2131428084.
        action_bar_height = 2131428083;
        // 2131428142 and the next line's 2131428144 bracket fab_icon_size's 2131428143, and
        // fab_size_mini takes 2131428145 after them.
        fab_actions_spacing = 2131428142;
        // Last assignment. When the block ends, all 42 blank finals hold their ids and class
        // initialization is complete, so no reader outside this class can see their default value
        // of 0.
        fab_labels_margin = 2131428144;
    }
}
