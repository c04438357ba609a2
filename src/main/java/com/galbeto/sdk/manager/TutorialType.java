/*
 * Lists the tutorials, each with the fragment tag its dialog is shown and found under.
 */
package com.galbeto.sdk.manager;

/**
 * The tutorials the app can show; tag is the dialog's fragment tag.
 */
public enum TutorialType {
    SEARCH_START("tutorial_search_start");

    public final String tag;

    TutorialType(String tag) {
        this.tag = tag;
    }
}
