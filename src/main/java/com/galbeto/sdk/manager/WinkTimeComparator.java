/*
 * Orders Wink items newest first by getTime. compare casts both arguments, so other element types
 * fail with ClassCastException, and a null on either side throws NullPointerException.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.model.Wink;

import java.util.Comparator;

/**
 * Comparator for sorting lists of Wink objects by time
 */
class WinkTimeComparator implements Comparator<Object> {
    final WinkManager manager;

    WinkTimeComparator(WinkManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(Object one, Object two) {
        return compareByTime((Wink) one, (Wink) two);
    }


    public int compareByTime(Wink one, Wink two) {
        int retval = 0;

        if (one != null && two != null) {
            // The larger time returns -1 and sorts earlier: times 10 and 7 give -1, so 10 comes
            // first, and equal times give 0.
            if (one.getTime() > two.getTime()) {
                retval = -1;
            } else if (one.getTime() < two.getTime()) {
                retval = 1;
            }
        } else {
            throw new NullPointerException("Could not compare objects to null");
        }

        return retval;
    }

}
