/*
 * Three int constants with consecutive values, 0x7f050000 to 0x7f050002, in name order.
 */
package com.galbeto.sdk;

public final class AnimResourceIds {
    public static final int auth_exit = 0x7f050000;
    public static final int change_image_transform = 0x7f050001;
    public static final int main_enter = 0x7f050002;
}
