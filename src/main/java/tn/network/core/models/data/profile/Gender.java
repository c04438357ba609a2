/*
 * Holds two genders, each tied to a fixed int index that getIndex and valueOfIndex convert in both
 * directions.
 */
package tn.network.core.models.data.profile;

import com.google.gson.annotations.SerializedName;

/**
 * Sent and read as "male"/"female"; the index is the position used by the gender selector.
 */
public enum Gender {
    @SerializedName(value = "male", alternate = {"MALE", "1"}) MALE(1),
    @SerializedName(value = "female", alternate = {"FEMALE", "2"}) FEMALE(2);

    private final int index;

    Gender(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        // Returns the lowercase constant name: for example, FEMALE gives female, which matches the
        // value written by Gson.
        return name().toLowerCase();
    }

    public static Gender valueOfIndex(int index) {
        for (Gender gender : values()) {
            if (gender.index == index) {
                return gender;
            }
        }
        // Any index without a match, such as 0 or 3, falls back to MALE instead of failing.
        return MALE;
    }
}
