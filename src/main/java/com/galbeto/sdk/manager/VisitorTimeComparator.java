/*
 * Orders Visitor items newest first by getTime. compare casts both arguments, so other element
 * types fail with ClassCastException, and a null on either side throws NullPointerException.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.model.Visitor;

import java.util.Comparator;

/**
 * Comparator for sorting lists of Visitor objects by time
 */
class VisitorTimeComparator implements Comparator<Object> {
    final VisitorsManager manager;

    VisitorTimeComparator(VisitorsManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(Object one, Object two) {
        return compareByTime((Visitor) one, (Visitor) two);
    }


    public int compareByTime(Visitor one, Visitor two) {
        int retval = 0;

        if (one != null && two != null) {
            // The larger time returns -1 and sorts earlier: times 500 and 300 give -1, so 500
            // comes first, and equal times give 0.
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
