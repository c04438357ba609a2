package com.galbeto.sdk.ui.communications;

import java.util.Comparator;

/**
 * Sorts chats by date order
 */
public class ChatDateComparator implements Comparator {
    final PrivateChatListFragment fragment;

    public ChatDateComparator(PrivateChatListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByDate((CommunicationsChat) lhs, (CommunicationsChat) rhs);
    }

    /**
     * compares two chats by date
     *
     * @return -1 if left chat has greater date than right chat, 0 if equal date, 1 otherwise;
     * a left chat without date gives -1, a right chat without date gives 1
     */
    public int compareByDate(CommunicationsChat lhs, CommunicationsChat rhs) {
        // When both items are null, 0 is returned so that such chats compare as equal.
        if (lhs.getItem() == null && rhs.getItem() == null) {
            return 0;
        } else if (lhs.getItem() == null && rhs.getItem() != null) {
            return -1;
        } else if ((lhs.getItem() != null && rhs.getItem() == null)) {
            return 1;
        }

        if (lhs.getItem().getNotification() == null && rhs.getItem()
                .getNotification() == null) {
            return 0;
        } else if (lhs.getItem().getNotification() == null && rhs.getItem()
                .getNotification() != null) {
            return -1;
        } else if ((lhs.getItem().getNotification() != null && rhs.getItem()
                .getNotification() == null)) {
            return 1;
        }

        // This check is the same as the one before it and can never match, because that check
        // already returned.
        if (lhs.getItem().getNotification() == null && rhs.getItem()
                .getNotification() == null) {
            return 0;
        } else if (lhs.getItem().getNotification() == null && rhs.getItem()
                .getNotification() != null) {
            return -1;
        } else if ((lhs.getItem().getNotification() != null && rhs.getItem()
                .getNotification() == null)) {
            return 1;
        }

        // Orders chats newest first. For example, times 200 and 100 give -1, so the chat at 200
        // comes first. The test below can only hold for equal times at that point.
        if (lhs.getItem().getNotification().getTime() > rhs.getItem()
                .getNotification().getTime()) {
            return -1;
            //>
        } else if (lhs.getItem().getNotification().getTime() >= rhs.getItem()
                .getNotification().getTime()) {
            return 0;
            //=

        }

        // <
        return 1;
    }
}
