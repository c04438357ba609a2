/*
 * Builds, once at class load, a fixed list of choices for seven about-me properties, each choice
 * with an id equal to its position counted from 1. The profile screens use it to get a property's
 * title resource and to turn a profile's stored value into its title. Only the orientation value
 * is read from the profile.
 */
package com.galbeto.sdk.model;

import com.galbeto.sdk.StringResources;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import tn.network.core.models.data.Property;
import tn.network.core.models.data.profile.Profile;

/**
 * The choices of each "about me" property (ids "1", "2", ... in list order) and the lookups the
 * profile screens make on them.
 */
public final class PropertyHelper {

    /**
     * Public and filled in the static block. The order of the put calls does not matter, but the
     * order of the titles in each call does.
     */
    public static final Map<PropertyType, List<Property>> valuesMap = new EnumMap<PropertyType, List<Property>>(PropertyType.class);

    static {
        put(PropertyType.ABOUT_HEIGHT, "Under 160 cm", "160 - 170 cm", "170 - 180 cm", "180 - 190 cm", "Over 190 cm");
        put(PropertyType.ABOUT_BUILD, "Slim", "Average", "Athletic", "Curvy", "Large");
        put(PropertyType.ABOUT_ORIENTATION, "Straight", "Gay", "Bisexual");
        put(PropertyType.ABOUT_FAMILY_STATUS, "Single", "Divorced", "Separated", "Widowed");
        put(PropertyType.ABOUT_SMOKER, "No", "Occasionally", "Yes");
        put(PropertyType.ABOUT_DRINK, "No", "Socially", "Often");
        put(PropertyType.ABOUT_CHILDREN, "No", "Yes", "Want some");
    }

    private PropertyHelper() {
    }

    /**
     * Ids follow list position from 1: for ABOUT_SMOKER, No gets 1, Occasionally 2 and Yes 3. A
     * second put for the same type would replace its list.
     */
    private static void put(PropertyType type, String... titles) {
        List<Property> values = new ArrayList<Property>();
        for (int i = 0; i < titles.length; i++) {
            values.add(new Property(String.valueOf(i + 1), titles[i]));
        }
        valuesMap.put(type, values);
    }

    /**
     * Every type not listed, ABOUT_CHILDREN included, falls to the default and gets the children
     * title.
     */
    public static int getPropertyTitleResId(PropertyType type) {
        switch (type) {
            case ABOUT_HEIGHT:
                return StringResources.height;
            case ABOUT_BUILD:
                return StringResources.body;
            case ABOUT_ORIENTATION:
                return StringResources.orientation;
            case ABOUT_FAMILY_STATUS:
                return StringResources.marital_status;
            case ABOUT_SMOKER:
                return StringResources.smoke;
            case ABOUT_DRINK:
                return StringResources.drink;
            default:
                return StringResources.children;
        }
    }

    /**
     * The title of the profile's value for the type, or {@code fallback} when the profile gives
     * none. Of the "about" properties the profile carries its sexual orientation (an id of the
     * orientation list or a plain title).
     */
    public static String getUserInfoValue(PropertyType type, Profile profile, String fallback) {
        // Every other type reads no value and returns the fallback.
        String value = type == PropertyType.ABOUT_ORIENTATION ? profile.getSexualOrientation() : null;
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        // Example: a stored 3 gives Bisexual, while a stored Gay matches no id and is returned as
        // it is.
        for (Property property : valuesMap.get(type)) {
            if (value.equals(property.getId())) {
                return property.getTitle();
            }
        }
        return value;
    }
}
