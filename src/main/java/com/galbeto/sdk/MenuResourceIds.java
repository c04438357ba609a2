/*
 * Ten int constants whose values run from 0x7f110000 to 0x7f110009 without gaps, rising in
 * alphabetical name order; as compile-time constants they are copied into each class that reads
 * them.
 */
package com.galbeto.sdk;

public final class MenuResourceIds {
    public static final int menu_active_chat = 0x7f110000;
    public static final int menu_chat = 0x7f110001;
    public static final int menu_favorites_action = 0x7f110002;
    public static final int menu_fb_photo_upload = 0x7f110003;
    public static final int menu_photo_action = 0x7f110004;
    public static final int menu_private_chat = 0x7f110005;
    public static final int menu_profile = 0x7f110006;
    public static final int menu_search = 0x7f110007;
    public static final int menu_settings = 0x7f110008;
    public static final int menu_video_action = 0x7f110009;
}
