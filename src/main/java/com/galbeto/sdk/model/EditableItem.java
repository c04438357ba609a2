/*
 * Immutable value for one row of a profile editing list. The list reads the row through getters
 * and calls the stored click listener to open the row's editor.
 */
package com.galbeto.sdk.model;

import android.view.View;

/**
 * One editable row of a profile list: its label, current and initial value, icon (0: none) and
 * the click that opens its editor.
 */
public class EditableItem {
    private final String label;
    private final String value;
    private final String defaultValue;
    private final int imageId;
    private final View.OnClickListener externalEditClickListener;

    /**
     * Stores each argument without checks. value and defaultValue are kept apart so a caller can
     * compare the current value with the initial one.
     */
    public EditableItem(String label, String value, String defaultValue, int imageId,
                        View.OnClickListener externalEditClickListener) {
        this.label = label;
        this.value = value;
        this.defaultValue = defaultValue;
        this.imageId = imageId;
        this.externalEditClickListener = externalEditClickListener;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public int getImageId() {
        return imageId;
    }

    public View.OnClickListener getExternalEditClickListener() {
        return externalEditClickListener;
    }
}
