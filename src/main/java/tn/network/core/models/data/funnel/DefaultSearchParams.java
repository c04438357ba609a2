/*
 * Holds suggested search defaults: a gender, an age range and Property values. naughtyMode and
 * religion are arrays, so several values can be suggested, while race and photoLevel hold one
 * each.
 */
package tn.network.core.models.data.funnel;

import tn.network.core.models.data.Property;
import tn.network.core.models.data.profile.Gender;

public class DefaultSearchParams {
    private Gender gender;
    /**
     * Nothing here checks that ageFrom is at most ageTo. Values that were not sent stay 0.
     */
    private int ageFrom;
    private int ageTo;
    private Property[] naughtyMode;
    private Property[] religion;
    private Property race;
    private Property photoLevel;

    public Gender getGender() {
        return gender;
    }

    public int getAgeFrom() {
        return ageFrom;
    }

    public int getAgeTo() {
        return ageTo;
    }

    public Property[] getNaughtyMode() {
        return naughtyMode;
    }

    public Property[] getReligion() {
        return religion;
    }

    public Property getRace() {
        return race;
    }

    public Property getPhotoLevel() {
        return photoLevel;
    }
}
