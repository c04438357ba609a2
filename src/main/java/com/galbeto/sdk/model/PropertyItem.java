/*
 * Holds one immutable label/value pair with an icon id for a profile info row; all three are set
 * once in the constructor and only read afterwards.
 */
package com.galbeto.sdk.model;

/** One row of a profile's info list: a label, its value and an icon. */
public class PropertyItem {

    private final String label;
    private final String value;
    private final int imageId;

    public PropertyItem(String label, String value, int imageId) {
        this.label = label;
        this.value = value;
        this.imageId = imageId;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public int getImageId() {
        return imageId;
    }
}
