/*
 * Orders mail messages by getTime, oldest first, and rejects nulls; the photos screen sorts its
 * image list with it.
 */
package com.galbeto.sdk.ui.communications;

import com.galbeto.sdk.model.MailMessage;

import java.util.Comparator;

class MailMessageTimeComparator implements Comparator {

    final ActiveChatPhotosFragment photosFragment;

    MailMessageTimeComparator(final ActiveChatPhotosFragment photosFragment) {
        this.photosFragment = photosFragment;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByTime((MailMessage) o1, (MailMessage) o2);
    }

    public int compareByTime(MailMessage o1, MailMessage o2) {
        if (o1 == null || o2 == null) {
            throw new NullPointerException("Could not compare objects to null");
        }
        long time1 = o1.getTime();
        long time2 = o2.getTime();
        // Equal times give 0; times 100 and 200 give -1, and 200 and 100 give 1.
        return time1 == time2 ? 0 : (time1 <= time2 ? -1 : 1);
    }
}
