/*
 * Holds fixed string identifiers for tracking: custom event names, screen names, event categories,
 * actions and labels, each in its own nested enum. Every enum follows one pattern: each constant
 * passes a string literal to the constructor, which stores it in a final field, and toString()
 * returns that field instead of the constant name. Callers get the tracking string by using a
 * constant wherever a String is expected, through toString(), string concatenation or
 * String.valueOf, while name() and valueOf(String) still work with the Java identifier. The enums
 * share no state and need no call order.
 */
package com.galbeto.sdk.model;

/**
 * Acts only as a namespace for the five nested enums, which are implicitly static, so no instance
 * of the outer class is needed to reach them; it declares no fields or methods of its own.
 */
public class GATracking {

    /**
     * Event names for user actions, their outcomes and device facts. The literal passed to each
     * constant is the event name; it is usually the lower-cased constant name, but not always, so
     * read the literal rather than deriving it from the identifier.
     */
    public enum CustomEvent {
        /**
         * Declaration order sets ordinal() and the order of values(), so inserting a constant here
         * shifts the ordinal of every constant after it, while appending before the closing
         * semicolon keeps existing ordinals.
         */
        INSTALL_APP("install_app"),

        /**
         * Registration events join a screen, a control and an outcome suffix; the ok and error
         * results of one control are separate constants, not one event with a parameter, so a
         * caller picks the constant that matches the outcome.
         */
        REGISTRATION_CLICK_JOINBUTTON_OK("registration_click_joinbutton_ok"),
        REGISTRATION_CLICK_JOINBTN_ERROR("registration_click_joinbtn_error"),
        REGISTRATION_CLICK_FBBUTTON_OK("registration_click_fbbutton_ok"),
        REGISTRATION_CLICK_GPBUTTON_OK("registration_click_gpbutton_ok"),
        REGISTRATION_CLICK_LOGINBTN_OK("registration_click_loginbtn_ok"),
        GPFORM_CLICK_REGISTRATION_OK("gpform_click_registration_ok"),
        FBFORM_CLICK_REGISTRATION_OK("fbform_click_registration_ok"),
        GP_CLICK_REGISTRATION_ERRGENDER("gp_click_registration_errgender"),
        GP_CLICK_REGISTRATION_ERRORBIRTH("gp_click_registration_errorbirth"),
        GP_CLICK_REGISTRATION_ERRGNDR("gp_click_registration_errgndr"),
        REGISTRATION_CLICK_JOINBTN_ERRQ("registration_click_joinbtn_errq"),
        LOGIN_CLICK_LOGINBUTTON_OK("login_click_loginbutton_ok"),
        LOGIN_CLICK_FACEBOOKBUTTON_OK("login_click_facebookbutton_ok"),
        LOGIN_CLICK_GOOGLEPLUSBUTTON_OK("login_click_googleplusbutton_ok"),
        LOGIN_CLICK_JOINNOWBUTTON_OK("login_click_joinnowbutton_ok"),
        LOGIN_CLICK_LOGINBUTTON_ERROR("login_click_loginbutton_error"),
        /**
         * The text is "login_E", not a lower-cased copy of the name, so toString() returns
         * "login_E" and any lookup keyed on "login_click_error_code" would not match it.
         */
        LOGIN_CLICK_ERROR_CODE("login_E"),
        FACEBOOKFORM_CLICK_LOGIN_OK("facebookform_click_login_ok"),
        GOOGLEPLUSFORM_CLICK_LOGIN_OK("googleplusform_click_login_ok"),
        FACEBOOKFORM_CLICK_LOGIN_ERROR("facebookform_click_login_error"),
        GOOGLEPLUSFORM_CLICK_LOGIN_ERROR("googleplusform_click_login_error"),
        LOGIN_CLICK_RETRIEVEPWDICON_OK("login_click_retrievepwdicon_ok"),
        SEARCHLIST_CLICK_FAVORITES_OK("searchlist_click_favorites_ok"),
        SEARCHLIST_CLICK_WINKICON_OK("searchlist_click_winkicon_ok"),
        SEARCHLIST_CLICK_CHATICON_OK("searchlist_click_chaticon_ok"),
        SEARCHLIST_CLICK_FLIRTBOMB_OK("searchlist_click_flirtbomb_ok"),
        SEARCHLIST_CLICK_PHOTOIMAGE_OK("searchlist_click_photoimage_ok"),
        SEARCHLIST_CLICK_SEARCHPARAMS_OK("searchlist_click_searchparams_ok"),
        SEARCHLIST_CLICK_MAINMENUICON_OK("searchlist_click_mainmenuicon_ok"),
        SEARCHLIST_CLICK_GRIDTAB_OK("searchlist_click_gridtab_ok"),
        SEARCHLIST_CLICK_SENDBOMBBTN_OK("searchlist_click_sendbombbtn_ok"),
        CLICK_VISITPROFILEMESSAGE_OK("click_visitprofilemessage_ok"),
        SEARCHGRID_CLICK_PHOTOIMAGE_OK("searchgrid_click_photoimage_ok"),
        OTHERPROFILE_CLICK_CHATICON_OK("otherprofile_click_chaticon_ok"),

        OTHERPROFILE_CLICK_WINKICON_OK("otherprofile_click_winkicon_ok"),
        OTHERPROFILE_CLICK_FAVICON_OK("otherprofile_click_favicon_ok"),
        OTHERPROFILE_CLICK_FULLMEMBER_OK("otherprofile_click_fullmember_ok"),
        OTHERPROFILE_CLICK_AVAIMAGE_OK("otherprofile_click_avaimage_ok"),
        OTHERPROFILE_CLICK_REPORT_OK("otherprofile_click_report_ok"),
        OTHERPROFILE_CLICK_BLOCK_OK("otherprofile_click_block_ok"),
        OTHERPROFILE_CLICK_OPENGALERY_OK("otherprofile_click_opengalery_ok"),
        CLICK_NEWMSGMESSAGE_OK("click_newmsgmessage_ok"),
        MAINMENU_CLICK_PRIVATECHAT_OK("mainmenu_click_privatechat_ok"),
        MAINMENU_CLICK_CHATROOMICON_OK("mainmenu_click_chatroomicon_ok"),
        MAINMENU_CLICK_LIKEORNOTICON_OK("mainmenu_click_likeornoticon_ok"),
        MAINMENU_CLICK_MATCHICON_OK("mainmenu_click_matchicon_ok"),
        MAINMENU_CLICK_ACTICITIESICON_OK("mainmenu_click_acticitiesicon_ok"),
        MAINMENU_CLICK_FAVICON_OK("mainmenu_click_favicon_ok"),
        MAINMENU_CLICK_SETTINGSICON_OK("mainmenu_click_settingsicon_ok"),
        MAINMENU_CLICK_PAYBANNER_OK("mainmenu_click_paybanner_ok"),
        MAINMENU_CLICK_MYPROFILEICON_OK("mainmenu_click_myprofileicon_ok"),
        LIKEORNOT_CLICK_PROFILEINFO_OK("likeornot_click_profileinfo_ok"),
        LIKEORNOT_CLICK_PAYBANNER_OK("likeornot_click_paybanner_ok"),
        PRIVATECHATLIST_CLICK_CHTITEM_OK("privatechatlist_click_chtitem_ok"),
        PRIVATECHAT_CLICK_PAYBANNER_OK("privatechat_click_paybanner_ok"),
        PRIVATECHAT_CLICK_PHOTOSEND_OK("privatechat_click_photosend_ok"),
        PRIVATECHAT_CLICK_PAYFOTOSEND_OK("privatechat_click_payfotosend_ok"),
        PRIVATECHAT_CLICK_PAYSENDTEXT_OK("privatechat_click_paysendtext_ok"),
        PRIVATECHAT_CLICK_PAYGETPHOTO_OK("privatechat_click_paygetphoto_ok"),
        PRIVATECHAT_CLICK_SENDTXTMSG_OK("privatechat_click_sendtxtmsg_ok"),
        PRIVATECHAT_EDIT_TYPEMSG_OK("privatechat_edit_typemsg_ok"),
        SETTINGS_CLICK_PUSHNOTIFS_OK("settings_click_pushnotifs_ok"),
        SETTINGS_CLICK_EMAILNOTIFS_OK("settings_click_emailnotifs_ok"),
        SETTINGS_CLICK_LOGOUT_OK("settings_click_logout_ok"),
        SETTINGS_CLICK_DEACTIVATEACC_OK("settings_click_deactivateacc_ok"),
        CHATROOMS_CLICK_CHATROOMITEM_OK("chatrooms_click_chatroomitem_ok"),
        ACTIVITIES_CLICK_ACTIVITYITEM_OK("activities_click_activityitem_ok"),
        MATCHES_CLICK_UPGRADEBUTTON_OK("matches_click_upgradebutton_ok"),
        CHATROOMS_CLICK_AVA_OK("chatrooms_click_ava_ok"),
        OTHERPROFILE_CLICK_ASKFOTOBTN_OK("otherprofile_click_askfotobtn_ok"),
        MYPROFILE_CLICK_ADDPHOTOBTN_OK("myprofile_click_addphotobtn_ok"),
        MYPROFILE_CLICK_DESCRIPTION_OK("myprofile_click_description_ok"),

        PAYMENT_SELECT_PACKAGETYPE_OK("payment_select_packagetype_ok"),
        /**
         * Success and failure statuses are each split into a WHAT and a SIGN event; the constants
         * carry only text, so the choice between them is made by calling code.
         */
        PAYMENT_GETSUCCESSSTATUS_WHAT_OK("payment_getsuccessstatus_what_ok"),
        PAYMENT_GETSUCCESSSTATUS_SIGN_OK("payment_getsuccessstatus_sign_ok"),
        PAYMENT_GETFAILEDSTATUS_WHAT_OK("payment_getfailedstatus_what_ok"),
        PAYMENT_GETFAILEDSTATUS_SIGN_OK("payment_getfailedstatus_sign_ok"),
        /**
         * There is one constant per payment failure kind, and none of them carries a numeric code,
         * so turning a failure result into one of these events has to happen in calling code.
         */
        PAYMENT_GETERROR_FAILEDRUSER("payment_geterror_failedruser"),
        PAYMENT_GETERROR_FAILEDSERVICE("payment_geterror_failedservice"),
        PAYMENT_GETERROR_FAILEDBILLING("payment_geterror_failedbilling"),
        PAYMENT_GETERROR_FAILUNAVAILABLE("payment_geterror_failunavailable"),
        PAYMENT_GETERROR_FAILDEVELOPERR("payment_geterror_faildeveloperr"),
        PAYMENT_GETERROR_FAILEDERROR("payment_geterror_failederror"),
        PAYMENT_GETERROR_FAILITEMALREADY("payment_geterror_failitemalready"),
        PAYMENT_GETERROR_FAILEDITEM("payment_geterror_faileditem"),
        PAYMENT_SELECT_PACKAGENAME_OK("payment_select_packagename_ok"),
        PAYMENT_GOTO_FEATURE_OK("payment_goto_feature_ok"),
        PAYMENT_GETERROR_FAILEDPAYZONE("payment_geterror_failedpayzone"),
        PAYMENT_GETSTATUS_PAY_OK("payment_getstatus_pay_ok"),
        PAYMENT_SEND_ORDER_OK("payment_send_order_ok"),
        PAYMENT_SEND_ORDER_FAILED_OK("PAYMENT_SEND_ORDER_FAILED_OK"),
        SEARCHGRID_CLICK_PAYBANNER_OK("searchgrid_click_paybanner_ok"),
        SEARCHLIST_CLICK_PAYBANNER_OK("searchlist_click_paybanner_ok"),
        DEVICE_SCREEN_DENSITY_INDETERMINATE("device_screen_density_indeterminate"),
        /**
         * These two texts end in an underscore, so a caller can concatenate a value to toString();
         * for example, appending "160" to CONCRETE_DEVICE_SCREEN_DENSITY_DP_ gives
         * "concrete_device_screen_density_dp_160".
         */
        CONCRETE_DEVICE_SCREEN_DENSITY_DP_("concrete_device_screen_density_dp_"),
        CONCRETE_DEVICE_SCREEN_DENSITY_PX_("concrete_device_screen_density_px_"),
        /**
         * The screen layout constants name four sizes plus an INDETERMINATE one, which a caller
         * can use for any size outside small, normal, large and xlarge.
         */
        DEVICE_SCREENLAYOUT_SIZE_SMALL("device_screenlayout_size_small"),
        DEVICE_SCREENLAYOUT_SIZE_NORMAL("device_screenlayout_size_normal"),
        DEVICE_SCREENLAYOUT_SIZE_LARGE("device_screenlayout_size_large"),
        DEVICE_SCREENLAYOUT_SIZE_XLARGE("device_screenlayout_size_xlarge"),
        DEVICE_SCREENLAYOUT_SIZE_INDETERMINATE("device_screenlayout_size_indeterminate"),
        DEVICE_SCREEN_SIZE_INDETERMINATE("device_screen_size_indeterminate"),

        /**
         * The VIA_, TRY_ and PAY_ groups repeat one suffix set, from CHATREAD through
         * VIDEOOTHERPROFILE, with VIDEOPROFILE4 present only in the VIA_ group; keep the groups
         * aligned by hand, since nothing here links a VIA_ constant to its TRY_ or PAY_ partner.
         */
        VIA_CHATREAD_OK("via_chatread_ok"),
        VIA_CHATREAD_2_OK("via_chatread_2_ok"),
        VIA_CHATREAD_3_OK("via_chatread_3_ok"),
        VIA_CHATREAD_4_OK("via_chatread_4_ok"),
        VIA_CHATREAD_5_OK("via_chatread_5_ok"),
        VIA_CHATREAD_6_OK("via_chatread_6_ok"),
        VIA_CHATREAD_7_OK("via_chatread_7_ok"),
        VIA_USERPROFILELOOKINGFOR_OK("via_userprofilelookingfor_ok"),
        VIA_LIKEGALLERY_OK("via_LikeGallery_ok"),
        VIA_WHOLIKEDME_OK("via_wholikedme_ok"),
        VIA_MEMBERSHIPSEARCH_OK("via_membershipsearch_ok"),
        VIA_PHOTOSEND_OK("via_photosend_ok"),
        VIA_PHOTOREAD_OK("via_photoread_ok"),
        VIA_CHATTYPE_OK("via_chattype_ok"),
        VIA_BARCOMMUNBANNER_OK("via_barcommunbanner_ok"),
        VIA_VIDEOREAD_OK("via_videoread_ok"),
        VIA_VIDEOSEND_OK("via_videosend_ok"),
        VIA_VIDEOPROFILE4_OK("via_videoprofile4_ok"),
        VIA_VIDEOOTHERPROFILE_OK("via_videootherprofile_ok"),
        TRY_CHATREAD_OK("try_chatread_ok"),
        TRY_CHATREAD_2_OK("try_chatread_2_ok"),
        TRY_CHATREAD_3_OK("try_chatread_3_ok"),
        TRY_CHATREAD_4_OK("try_chatread_4_ok"),
        TRY_CHATREAD_5_OK("try_chatread_5_ok"),
        TRY_CHATREAD_6_OK("try_chatread_6_ok"),
        TRY_CHATREAD_7_OK("try_chatread_7_ok"),
        TRY_USERPROFILELOOKINGFOR_OK("try_userprofilelookingfor_ok"),
        TRY_LIKEGALLERY_OK("try_LikeGallery_ok"),
        TRY_WHOLIKEDME_OK("try_wholikedme_ok"),
        TRY_MEMBERSHIPSEARCH_OK("try_membershipsearch_ok"),
        TRY_PHOTOSEND_OK("try_photosend_ok"),
        TRY_PHOTOREAD_OK("try_photoread_ok"),
        TRY_CHATTYPE_OK("try_chattype_ok"),
        TRY_BARCOMMUNBANNER_OK("try_barcommunbanner_ok"),
        TRY_VIDEOREAD_OK("try_videoread_ok"),
        TRY_VIDEOSEND_OK("try_videosend_ok"),
        TRY_VIDEOOTHERPROFILE_OK("try_videootherprofile_ok"),
        PAY_CHATREAD_OK("pay_chatread_ok"),
        PAY_CHATREAD_2_OK("pay_chatread_2_ok"),
        PAY_CHATREAD_3_OK("pay_chatread_3_ok"),
        PAY_CHATREAD_4_OK("pay_chatread_4_ok"),
        PAY_CHATREAD_5_OK("pay_chatread_5_ok"),
        PAY_CHATREAD_6_OK("pay_chatread_6_ok"),
        PAY_CHATREAD_7_OK("pay_chatread_7_ok"),
        PAY_USERPROFILELOOKINGFOR_OK("pay_userprofilelookingfor_ok"),
        PAY_LIKEGALLERY_OK("pay_LikeGallery_ok"),
        PAY_WHOLIKEDME_OK("pay_wholikedme_ok"),
        PAY_MEMBERSHIPSEARCH_OK("pay_membershipsearch_ok"),
        PAY_PHOTOSEND_OK("pay_photosend_ok"),
        PAY_PHOTOREAD_OK("pay_photoread_ok"),
        PAY_CHATTYPE_OK("pay_chattype_ok"),
        PAY_BARCOMMUNBANNER_OK("pay_barcommunbanner_ok"),
        PAY_VIDEOREAD_OK("pay_videoread_ok"),
        PAY_VIDEOSEND_OK("pay_videosend_ok"),
        PAY_VIDEOOTHERPROFILE_OK("pay_videootherprofile_ok"),

        /**
         * Each install event has its own literal, and the _TIME variant is not built from the
         * first by any code here.
         */
        TRACK_INSTALL_PHOENIX("track_install_phoenix"),

        /**
         * The semicolon after this constant ends the constant list; new events go before it, and
         * everything after it is the body every constant shares.
         */
        TRACK_INSTALL_PHOENIX_TIME("track_install_phoenix_time");


        /**
         * Holds the string returned by toString(); it is final and set once in the constructor,
         * and each constant above passes a non-null literal.
         */
        private final String text;

        /**
         * Enum constructors are implicitly private, so the only instances are the declared
         * constants; no event with a new name can be created at runtime.
         */
        CustomEvent(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            // Returns the stored text as is, with its case kept. Example: INSTALL_APP.toString()
            // gives "install_app" while INSTALL_APP.name() gives "INSTALL_APP", and
            // CustomEvent.valueOf("install_app") throws IllegalArgumentException because valueOf
            // matches names, not text; no reverse lookup from text exists here.
            return text;
        }
    }

    /**
     * Screen names sent with a page view. toString() returns the tracking string, as in CustomEvent.
     */
    public enum Pages {
        /**
         * Screen constants are sorted by name. Strings such as "like_or_not" and "settings" also
         * appear in Category or Label, which causes no clash because each enum is a separate type.
         */
        ACTIVITIES_ALL("activities_all"),
        CHAT_PHOTOS_PAGER("chat_photos_pager"),
        CHAT_ROOM("chat_room"),
        CHAT_ROOM_LIST("chat_room_list"),
        COMMUNICATION("communication"),
        FACEBOOK_PHOTOS("facebook_photos"),
        FRIENDS("friends"),
        INSTAGRAM_PHOTOS("instagram_photos"),
        LIKE_MATCHES("like_matches"),
        LIKE_OR_NOT("like_or_not"),
        LOGIN("login"),
        MATCHES_LIST("matches_list"),
        PAYMENT_PAGE_WEB("payment_page_web"),
        PHOTO_GALLERY("photo_gallery"),
        PRIVATE_CHAT("private_chat"),
        PRIVATE_CHAT_LIST("private_chat_list"),
        PROFILE_RESTORE("profile_restore"),
        PROFILE_SELF("profile_self"),
        PROFILE_SELF_PHOTOS("profile_self_photos"),
        PROFILE_USER("profile_user"),
        REGISTRATION("registration"),
        REPORT_USER("report_user"),
        RESTORE_PASSWORD("restore_password"),
        SEARCH("search"),
        SEARCH_CRITERIAS("search_criterias"),
        SEARCH_RESULT_GRID("search_result_grid"),
        SEARCH_RESULT_LIST("search_result_list"),
        SETTINGS("settings"),
        SETTINGS_ACTIVITY_NOTIFICATIONS("settings_activity_notifications"),
        SETTINGS_BILLING_HISTORY("settings_billing_history"),
        SETTINGS_CHANGE_PASSWORD("settings_change_password"),
        SETTINGS_CHANGE_SCREEN_NAME("settings_change_screen_name"),
        SETTINGS_CONTACT_US("settings_contact_us"),
        SETTINGS_EMAIL_NOTIFICATIONS("settings_email_notifications"),
        SETTINGS_LIST("settings_list"),
        SETTINGS_MY_BLACKLIST("settings_my_blacklist"),
        SETTINGS_PRIVACY_POLICY("settings_privacy_policy"),
        SETTINGS_SAFE_MODE("settings_safe_mode"),
        SETTINGS_TERMS_AND_CONDITIONS("settings_terms_and_conditions"),
        TERMS_AND_CONDITIONS("terms_and_conditions"),
        WHO_LIKED_ME("who_liked_me");

        /**
         * Holds the screen name for this constant; it is final and set only by the constructor.
         */
        private final String text;

        /**
         * Runs once per constant when the enum class is initialized, storing the literal given in
         * the constant list.
         */
        Pages(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            // Same verbatim return as in CustomEvent; for example, SEARCH_RESULT_GRID gives
            // "search_result_grid".
            return text;
        }
    }

    /**
     * Event categories. toString() returns the tracking string, as in CustomEvent.
     */
    public enum Category {
        /**
         * Categories are sorted by name; their order affects only ordinal() and values(), never
         * the strings returned.
         */
        BOTTOM_MENU_LIKE("bottom_menu_like"),
        BOTTOM_MENU_SKIP_PROFILE("bottom_menu_skip_profile"),
        CHAT("chat"),
        EXTEND_SEARCH("extend_search"),
        FEEDBACK("feedback"),
        INSTALL("install"),
        LEFT_MENU("left_menu"),
        LIKE_OR_NOT("like_or_not"),
        LOGIN("login"),
        PAYMENT("payment"),
        PAYMENT_GW("payment_gw"),
        PROFILE("profile"),
        REGISTRATION("registration"),
        REGISTRATION_ALLOWED("registration_allowed"),
        REGISTRATION_DENIED("registration_denied"),
        REMOTE_CONFIG("remote_config"),
        SEARCH("search"),
        SELF_PROFILE("self_profile"),
        SEND_PHOTO("send_photo"),
        SEND_VIDEO("send_video"),
        SETTINGS("settings"),
        SETTINGS_PASSWORD("settings_password"),
        SETTINGS_SCREENNAME("settings_screenname"),
        USER_PROFILE("user_profile");

        /**
         * Holds the category string; final and set once per constant.
         */
        private final String text;

        /**
         * Stores the literal given with each constant; it cannot be called from outside the enum.
         */
        Category(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            // Returns the category string as is; for example, PAYMENT_GW gives "payment_gw".
            return text;
        }
    }

    /**
     * Event actions. toString() returns the tracking string, as in CustomEvent.
     */
    public enum Action {
        /**
         * The four GW_ actions combine success or failure with purchase data or purchase
         * signature, the same data and signature split that CustomEvent uses in its WHAT and SIGN
         * payment status events.
         */
        BUY_INTENT("buy_intent"),
        CANCEL("cancel"),
        CLICK("click"),
        DONE("done"),
        FETCH("fetch"),
        GPLUS("gplus"),
        GW_FAILED_PURCHASE_DATA("gw_failed_purchase_data"),
        GW_FAILED_PURCHASE_SIGNATURE("gw_failed_purchase_signature"),
        GW_SUCCESS_PURCHASE_DATA("gw_success_purchase_data"),
        GW_SUCCESS_PURCHASE_SIGNATURE("gw_success_purchase_signature"),
        OPEN("open"),
        SELECT("select"),
        SHOW("show"),
        SWIPE("swipe"),
        UPLOAD("upload");

        /**
         * Holds the action string; final and set once per constant.
         */
        private final String text;

        /**
         * Stores the literal given with each constant; instances exist only as the constants
         * listed above.
         */
        Action(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            // Returns the action string as is; for example, BUY_INTENT gives "buy_intent", not the
            // name "BUY_INTENT".
            return text;
        }
    }

    /**
     * Labels for buttons, screens, outcomes and payment entry points, with toString() returning
     * the tracking string as in the other enums. Unlike Pages, Category and Action, these
     * constants are grouped by topic rather than sorted, so look for a related group before adding
     * a new one.
     */
    public enum Label {
        SUCCESS("success"),
        FAIL("FAIL"),
        BACK("back"),
        OK("ok"),
        PHOTO("photo"),
        LIST("list"),
        GRID("grid"),
        LIKE_BUTTON("like_button"),
        SKIP_BUTTON("skip_button"),
        LIKE_OR_NOT_PROFILE_BUTTON("like_or_not_profile_button"),
        CAMERA_BUTTON("camera_button"),
        GALLERY_BUTTON("gallery_button"),
        FACEBOOK_BUTTON("facebook_button"),
        INSTAGRAM_BUTTON("instagram_button"),
        BIRTH_DATE_BUTTON("birth_date_button"),
        HEIGHT_BUTTON("height_button"),
        BODY_BUTTON("body_button"),
        MATERIAL_STATUS_BUTTON("material_status_button"),
        SMOKE_BUTTON("smoke_button"),
        DRINK_BUTTON("drink_button"),
        CHILDREN_BUTTON("children_button"),
        LOOKING_FOR_BUTTON("looking_for_button"),
        ACTIVITY("activity"),
        FRIENDS("friends"),
        SETTINGS("settings"),
        /**
         * These texts reorder or drop words from the name: USER_ACTION_CHAT gives
         * "chat_user_action" and USER_ACTION_REPORT gives "report_user", so the text cannot be
         * rebuilt from the constant name.
         */
        USER_ACTION_CHAT("chat_user_action"),
        USER_ACTION_WINK("wink_user_action"),
        USER_ACTION_FAVORITE("favorite_user_action"),
        USER_ACTION_REPORT("report_user"),
        LEFT_MENU("left_menu"),
        SELF_PROFILE("self_profile"),
        COMMUNICATIONS("communications"),
        PRIVATE_CHATS("private_chats"),
        CHAT_ROOMS("chat_rooms"),
        FEEDBACK("feedback"),
        DEACTIVATE_ACCOUNT("deactivate_account"),
        LIKE_OR_NOT("like_or_not"),
        FAQ("faq"),
        HOME("home"),
        CHANGE_SCREEN_NAME("change_screen_name"),
        CHANGE_PASSWORD("change_password"),
        TERMS_AND_CONDITIONS("terms_and_conditions"),
        SETTINGS_PRIVACY_POLICY("settings_privacy_policy"),
        RESTORE_PASSWORD("restore_password"),
        BILLING_HISTORY("billing_history"),
        BILLING_CANCEL_BUTTON("billing_cancel_button"),
        ACTIVITY_NOTIFICATIONS("activity_notifications"),
        EMAIL_NOTIFICATIONS("email_notifications"),
        MY_BLACKLIST("my_blacklist"),
        CONTACT_US_ITEM("contact_us_item"),
        LOG_OUT("log_out"),
        /**
         * The text is "safemode", without the underscore the name has.
         */
        SAFE_MODE("safemode"),
        LOGIN_BUTTON("login_button"),
        LOGIN_FACEBOOK_BUTTON("login_facebook_button"),
        /**
         * The text says "google" although the name says GPLUS, giving "login_google_button".
         */
        LOGIN_GPLUS_BUTTON("login_google_button"),
        REMEMBER_ME("remember_me"),
        GPLUS_NO_BIRTHDAY("gplus_no_birthday"),
        GPLUS_NO_GENDER("gplus_no_gender"),
        GPLUS_NO_GENDER_AND_BIRTHDAY("gplus_no_gender_and_birthday"),
        USER("user"),
        PRIVATE_CHAT("private_chat"),
        MESSAGE("message"),
        CHAT_ROOM("chat_room"),
        MATCHES("matches"),

        /**
         * Payment entry-point labels use texts that differ from their names; for example,
         * PAYMENT_FROM_SEARCH gives "search_fullmember" and PAYMENT_CHAT_PAYMENT_LAYER gives
         * "from_chat_fullmember", so match on the literal, not the identifier.
         */
        PAYMENT_FROM_SEARCH("search_fullmember"),
        PAYMENT_LEFT_MENU_FULL_MEMBERSHIP("left_menu_fullmember"),
        PAYMENT_FROM_WHO_LIKED_ME("who_liked_me_fullmember"),
        PAYMENT_CHAT_PAYMENT_LAYER("from_chat_fullmember"),
        PAYMENT_FROM_MESSAGE_SENDING("from_chat_start_message"),
        PAYMENT_GROUP_CHAT("from_group_chat_fullmember"),
        PAYMENT_FROM_LIKE_OR_NOT("from_like_or_not_fullmember"),
        PAYMENT_FROM_USER_PROFILE_PHOTOS("from_user_profile_photos_fullmember"),

        /**
         * REGISTRATION_ATTEMPT and CHAT_NOW_BUTTON keep the plain pattern in which the text is the
         * lower-cased name.
         */
        REGISTRATION_ATTEMPT("registration_attempt"),
        CHAT_NOW_BUTTON("chat_now_button"),


        CLOSE_WINDOW_BUTTON("close_window_button"),
        MENU_OPEN("menu_open"),
        LOGIN_REMINDER("login_reminder"),
        REGISTRATION_REMINDER("registration_reminder"),

        /**
         * Rate-app labels come in ok and cancel pairs for three triggers (after payment, login and
         * message), so a caller records one constant of the pair according to the user's choice.
         */
        RATE_APP_AFTER_PAYMENT_OK("rate_app_after_payment_ok"),
        RATE_APP_AFTER_PAYMENT_CANCEL("rate_app_after_payment_cancel"),
        RATE_APP_LOGIN_OK("rate_app_login_ok"),
        RATE_APP_LOGIN_CANCEL("rate_app_login_cancel"),
        RATE_APP_MESSAGE_OK("rate_app_message_ok"),
        RATE_APP_MESSAGE_CANCEL("rate_app_message_cancel"),
        /**
         * These texts use the short form "lon": PAYMENT_LIKEORNOT_FULL_MEMBERSHIP gives
         * "from_lon_full" and PAYMENT_LIKEORNOT_FEATURES gives "from_lon_feature".
         */
        PAYMENT_LIKEORNOT_FULL_MEMBERSHIP("from_lon_full"),
        PAYMENT_LIKEORNOT_FEATURES("from_lon_feature"),

        //Photos
        SEND_PHOTO_MENU("send_photo_menu"),
        /**
         * The photo labels share the prefix "send_photo_" with the suffixes menu, banner,
         * banner_button, update_to_view, open_always, open_photo and show_all_photos.
         */
        SEND_PHOTO_BANNER("send_photo_banner"),
        SEND_PHOTO_BANNER_BUTTON("send_photo_banner_button"),
        SEND_PHOTO_UPDATE_TO_VIEW("send_photo_update_to_view"),
        SEND_PHOTO_OPEN_ALWAYS("send_photo_open_always"),
        SEND_PHOTO_OPEN_PHOTO("send_photo_open_photo"),
        SEND_PHOTO_SHOW_ALL_PHOTOS("send_photo_show_all_photos"),

        //Videos
        SEND_VIDEO_MENU("send_video_menu"),
        /**
         * The video labels repeat the photo suffix set under the prefix "send_video_"; each text
         * is its own literal, so the two groups are kept in step by hand.
         */
        SEND_VIDEO_BANNER("send_video_banner"),
        SEND_VIDEO_BANNER_BUTTON("send_video_banner_button"),
        SEND_VIDEO_UPDATE_TO_VIEW("send_video_update_to_view"),
        SEND_VIDEO_OPEN_ALWAYS("send_video_open_always"),
        SEND_VIDEO_OPEN_VIDEO("send_video_open_VIDEO"),
        SEND_VIDEO_SHOW_ALL_VIDEOS("send_video_show_all_videos"),

        /**
         * The text is "something_wrong", without the "failed" of the name. The semicolon after
         * this constant closes the list, so new labels must be added before it.
         */
        FAILED_SOMETHING_WRONG("something_wrong");

        /**
         * Holds the label string; final and set once per constant.
         */
        private final String text;

        /**
         * Stores the literal given with each constant when the enum class is initialized.
         */
        Label(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            // Returns the label string as is; for example, LIKE_BUTTON gives "like_button".
            return text;
        }

    }
}
