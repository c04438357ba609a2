/*
 * Wraps a list of WhoLikedMeUser entries.
 */
package tn.network.core.models.data;

import java.util.List;

public class WhoLikedMeData {
    private List<WhoLikedMeUser> users;

    public List<WhoLikedMeUser> getUsers() {
        return users;
    }
}
