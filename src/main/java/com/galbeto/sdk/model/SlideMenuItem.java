/*
 * Holds one side-menu entry whose type key and icon are fixed at creation, while the title and the
 * unread counter can be changed later through setters; the counter starts at 0.
 */
package com.galbeto.sdk.model;

/**
 * One entry of the side menu: its type key, title, icon drawable and unread counter.
 */
public class SlideMenuItem {
    private final String type;
    private String title;
    private final int icon;
    private int counter;

    public SlideMenuItem(String type, String title, int icon) {
        this.type = type;
        this.title = title;
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }
}
