/*
 * Orders chat entries by the time of their notifications, oldest first, so a sorted list ends with
 * the newest entry; a null entry on either side throws NullPointerException.
 */
package com.galbeto.sdk.chat.mailtype;

import com.galbeto.sdk.ui.communications.ChatEntry;

import java.util.Comparator;

class MailMessageComparator implements Comparator {
    final PrivateChatPresenter presenter;
    MailMessageComparator(PrivateChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByTime((ChatEntry) lhs, (ChatEntry) rhs);
    }

    public int compareByTime(ChatEntry lhs, ChatEntry rhs) {
        if(lhs == null || rhs == null) {
            throw new NullPointerException("Could not compare objects to null");
        }
        long lTime = lhs.getNotification().getTime();
        long rTime = rhs.getNotification().getTime();

        // Compares the longs explicitly rather than subtracting, so large gaps cannot overflow;
        // for example, times 100 and 200 give -1.
        return ((lTime == rTime) ? 0 : (lTime < rTime) ? -1 : 1);
    }
}
