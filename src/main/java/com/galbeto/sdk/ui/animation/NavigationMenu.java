/*
 * An immutable holder of one title string, set once in the constructor.
 */
package com.galbeto.sdk.ui.animation;

/**
 * What the toolbar shows for a screen: its title.
 */
public class NavigationMenu {
    private final String title;

    public NavigationMenu(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
