/*
 * Holds one set of search criteria and moves it through parcels. getClone gives a separate copy
 * that later setter calls on the original don't touch, and equals compares two sets field by
 * field. Gender travels as its enum name and the four flags as 0/1 ints, in a fixed order shared
 * by the parcel constructor and writeToParcel.
 */
package com.galbeto.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import tn.network.core.models.data.profile.Gender;

/**
 * The search criteria: target gender, age range and the online / new / all / video-only filters.
 * An age range of 0..0 means "not chosen yet".
 */
public class SearchData implements Parcelable {

    private Gender gender;
    private int startAge;
    private int endAge;
    private boolean online;
    private boolean onlyNew;
    private boolean searchAll;
    private boolean onlyWithVideo;

    public SearchData() {
    }

    protected SearchData(Parcel in) {
        // A null name stands for no gender; any other name must match a Gender constant, or
        // valueOf throws IllegalArgumentException.
        String g = in.readString();
        gender = g == null ? null : Gender.valueOf(g);
        startAge = in.readInt();
        endAge = in.readInt();
        // Each flag was written as 1 or 0; any non-zero int reads as true.
        online = in.readInt() != 0;
        onlyNew = in.readInt() != 0;
        searchAll = in.readInt() != 0;
        onlyWithVideo = in.readInt() != 0;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public int getStartAge() {
        return startAge;
    }

    public void setStartAge(int startAge) {
        this.startAge = startAge;
    }

    public int getEndAge() {
        return endAge;
    }

    public void setEndAge(int endAge) {
        this.endAge = endAge;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isOnlyNew() {
        return onlyNew;
    }

    public void setOnlyNew(boolean onlyNew) {
        this.onlyNew = onlyNew;
    }

    public boolean isSearchAll() {
        return searchAll;
    }

    public void setSearchAll(boolean searchAll) {
        this.searchAll = searchAll;
    }

    public boolean isOnlyWithVideo() {
        return onlyWithVideo;
    }

    public void setOnlyWithVideo(boolean onlyWithVideo) {
        this.onlyWithVideo = onlyWithVideo;
    }

    /**
     * Copies every field into a new object; sharing the gender value is enough because enum
     * constants are single instances.
     */
    public SearchData getClone() {
        SearchData c = new SearchData();
        c.gender = gender;
        c.startAge = startAge;
        c.endAge = endAge;
        c.online = online;
        c.onlyNew = onlyNew;
        c.searchAll = searchAll;
        c.onlyWithVideo = onlyWithVideo;
        return c;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SearchData)) {
            return false;
        }
        SearchData d = (SearchData) o;
        // Gender is compared with == because enum constants are unique; two null genders count as
        // equal.
        return gender == d.gender && startAge == d.startAge && endAge == d.endAge && online == d.online
                && onlyNew == d.onlyNew && searchAll == d.searchAll && onlyWithVideo == d.onlyWithVideo;
    }

    @Override
    public int hashCode() {
        // Mixes gender and the two ages with the usual 31 multiplier, then adds the flags as bits
        // 1, 2, 4 and 8. Example: no gender, ages 18..30, only online: h = 18, then 31*18+30 =
        // 588, result 31*588+1 = 18229.
        int h = gender == null ? 0 : gender.hashCode();
        h = 31 * h + startAge;
        h = 31 * h + endAge;
        return 31 * h + (online ? 1 : 0) + (onlyNew ? 2 : 0) + (searchAll ? 4 : 0) + (onlyWithVideo ? 8 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes gender as its name (or null) rather than serializing it; the reading constructor
        // turns the name back with valueOf.
        dest.writeString(gender == null ? null : gender.name());
        dest.writeInt(startAge);
        dest.writeInt(endAge);
        dest.writeInt(online ? 1 : 0);
        dest.writeInt(onlyNew ? 1 : 0);
        dest.writeInt(searchAll ? 1 : 0);
        dest.writeInt(onlyWithVideo ? 1 : 0);
    }

    public static final Creator<SearchData> CREATOR = new Creator<SearchData>() {
        @Override
        public SearchData createFromParcel(Parcel in) {
            return new SearchData(in);
        }

        @Override
        public SearchData[] newArray(int size) {
            return new SearchData[size];
        }
    };
}
