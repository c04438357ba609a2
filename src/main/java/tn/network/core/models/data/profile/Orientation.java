/*
 * Holds three orientations read from lowercase names. Gson leaves the field null for any other
 * string.
 */
package tn.network.core.models.data.profile;

import com.google.gson.annotations.SerializedName;

public enum Orientation {
    @SerializedName("heterosexual") HETEROSEXUAL,
    @SerializedName("homosexual") HOMOSEXUAL,
    @SerializedName("bisexual") BISEXUAL
}
