/*
 * Wraps a single list of Profile objects with no other data.
 */
package tn.network.core.models.data;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

public class UserActivitiesData {
    private List<Profile> users;

    public List<Profile> getUsers() {
        return users;
    }
}
