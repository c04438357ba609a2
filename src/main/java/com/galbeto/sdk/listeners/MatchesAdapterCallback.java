/*
 * Single callback through which a list of MatchesUser items is handed to its receiver.
 */
package com.galbeto.sdk.listeners;

import java.util.List;

import tn.network.core.models.data.MatchesUser;

public interface MatchesAdapterCallback {
    void setUsers(List<MatchesUser> users);
}
