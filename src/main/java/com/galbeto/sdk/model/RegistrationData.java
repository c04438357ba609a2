/*
 * Holds the registration form's fields as plain mutable values and moves them across Android
 * parcels. The parcel constructor and writeToParcel must keep the same field order, because a
 * Parcel gives values back by position rather than by name. Every setter just replaces its field
 * with no checks.
 */
package com.galbeto.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import tn.network.core.models.data.profile.Gender;

/**
 * The registration form's values; kept in saved state, in the fragment's arguments and by
 * SettingsManager between visits.
 */
public class RegistrationData implements Parcelable {

    private String email;
    private String login;
    private String password;
    private String screenName;
    private String location;
    private Gender gender;
    private Gender targetGender;
    /**
     * Birthday as a long time value; 0 until set, since the no-argument constructor leaves it
     * untouched.
     */
    private long birthdayTime;

    public RegistrationData() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: five strings, two genders,
     * then the birthday. A new field has to go at the same place in both methods, or every later
     * value is read from the wrong slot.
     */
    protected RegistrationData(Parcel in) {
        email = in.readString();
        login = in.readString();
        password = in.readString();
        screenName = in.readString();
        location = in.readString();
        // Genders go through writeSerializable and readSerializable, so a null gender comes back
        // as null.
        gender = (Gender) in.readSerializable();
        targetGender = (Gender) in.readSerializable();
        birthdayTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(login);
        dest.writeString(password);
        dest.writeString(screenName);
        dest.writeString(location);
        dest.writeSerializable(gender);
        dest.writeSerializable(targetGender);
        dest.writeLong(birthdayTime);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    public static final Creator<RegistrationData> CREATOR = new Creator<RegistrationData>() {
        @Override
        public RegistrationData createFromParcel(Parcel in) {
            return new RegistrationData(in);
        }

        @Override
        public RegistrationData[] newArray(int size) {
            return new RegistrationData[size];
        }
    };

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public Gender getTargetGender() {
        return targetGender;
    }

    public void setTargetGender(Gender targetGender) {
        this.targetGender = targetGender;
    }

    public long getBirthdayTime() {
        return birthdayTime;
    }

    public void setBirthdayTime(long birthdayTime) {
        this.birthdayTime = birthdayTime;
    }
}
