/*
 * Immutable value holder: all three fields are set once in the constructor and only read through
 * getters, so one instance can be shared by many views.
 */
package com.galbeto.sdk.ui.widget.emojismile;

/**
 * One emoji: its unicode text, its name in brackets and the drawable that shows it.
 */
public class Emoji {
    private final String unicode;
    private final String name;
    private final int drawableRes;

    public Emoji(String unicode, String name, int drawableRes) {
        this.unicode = unicode;
        this.name = name;
        this.drawableRes = drawableRes;
    }

    public String getUnicode() {
        return unicode;
    }

    public String getName() {
        return name;
    }

    public int getDrawableRes() {
        return drawableRes;
    }
}
