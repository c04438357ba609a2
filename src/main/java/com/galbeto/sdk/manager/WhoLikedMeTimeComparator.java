/*
 * Orders WhoLikedMeUser items newest first by the millisecond value of their getTime results;
 * compare casts both arguments, so other element types fail with ClassCastException.
 */
package com.galbeto.sdk.manager;

import java.util.Comparator;

import tn.network.core.models.data.WhoLikedMeUser;

/**
 * Comparator for sorting lists of WhoLikedMeUser objects by time
 */
class WhoLikedMeTimeComparator implements Comparator<Object> {

    final WhoLikedMeManager manager;
    WhoLikedMeTimeComparator(WhoLikedMeManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(Object one, Object two) {
        return compareByTime((WhoLikedMeUser) one, (WhoLikedMeUser) two);
    }
    
    

    public int compareByTime(WhoLikedMeUser one, WhoLikedMeUser two) {
        int retval = 0;

        // A null item is not rejected here: the check fails, retval stays 0, and the item compares
        // equal to anything.
        if (one != null && two != null) {

            if (one.getTime().getTime() > two.getTime().getTime()) {
                retval = -1;
            } else if (one.getTime().getTime() < two.getTime().getTime()) {
                retval = 1;
            }

        }

        //order desc
        return retval;
    }
}
