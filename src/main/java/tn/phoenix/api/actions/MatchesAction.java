/*
 * Fetches the current user's mutual likes with no parameters, and reads the answer's data as a
 * list of MatchesUser.
 */
package tn.phoenix.api.actions;

import java.util.List;

import tn.network.core.models.data.MatchesUser;
import tn.network.core.models.data.ServerResponse;

/**
 * The current user's mutual likes.
 */
public class MatchesAction extends ServerAction<ServerResponse<List<MatchesUser>>> {
    public MatchesAction() {
    }

    @Override
    public String getUrl() {
        return "/matches";
    }
}
