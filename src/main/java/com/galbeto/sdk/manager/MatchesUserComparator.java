/*
 * Ranks unread matches before read ones and returns 0 for two in the same state, so a stable sort
 * such as Collections.sort keeps the incoming order within each group.
 */
package com.galbeto.sdk.manager;

import java.util.Comparator;

import tn.network.core.models.data.MatchesUser;

/**
 * Unread matches first; otherwise the order they came in stays.
 */
class MatchesUserComparator implements Comparator<MatchesUser> {
    final MatchesManager manager;

    MatchesUserComparator(MatchesManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(MatchesUser one, MatchesUser two) {
        return one.isUnread() == two.isUnread() ? 0 : one.isUnread() ? -1 : 1;
    }
}
