/*
 * Holds ten int constants numbered consecutively from 2131820544 in name order; menu_settings gets
 * its value, 2131820552, only when the static block runs.
 */
package com.galbeto.sdk.tmpl.ids;

public final class MenuRes {
    public static final int menu_active_chat = 2131820544;
    public static final int menu_chat = 2131820545;
    public static final int menu_favorites_action = 2131820546;
    public static final int menu_fb_photo_upload = 2131820547;
    public static final int menu_photo_action = 2131820548;
    public static final int menu_private_chat = 2131820549;
    public static final int menu_profile = 2131820550;
    public static final int menu_search = 2131820551;
    public static final int menu_settings;
    public static final int menu_video_action = 2131820553;

    static {
        // Not a compile-time constant, so callers read it at run time.
        menu_settings = 2131820552;
    }
}
