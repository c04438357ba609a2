/*
 * Orders AskForActivity items newest first by getTime. compare casts both arguments, so other
 * element types fail with ClassCastException, and a null on either side throws
 * NullPointerException.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.model.AskForActivity;

import java.util.Comparator;

/**
 * Comparator for sorting lists of AskForActivity objects by time
 */
class AskForTimeComparator implements Comparator<Object> {

    final AskForManager manager;
    AskForTimeComparator(AskForManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(Object one, Object two) {
        return compareByTime((AskForActivity) one, (AskForActivity) two);
    }

    public int compareByTime(AskForActivity one, AskForActivity two) {
        int retval = 0;

        if (one!= null && two != null) {
            // The larger time returns -1 and sorts earlier: times 200 and 100 give -1, so 200
            // comes first, and equal times give 0.
            if (one.getTime() > two.getTime()) {
                retval = -1;
            } else if (one.getTime() < two.getTime()) {
                retval = 1;
            }
        }else {
            throw new NullPointerException("Could not compare objects to null");
        }

        return retval;
    }
}
