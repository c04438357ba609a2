/*
 * A parameterless GET parsed into UserActivitiesData, sharing that type with the profile views
 * list.
 */
package tn.phoenix.api.actions;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.UserActivitiesData;

/**
 * Users who winked at the current user.
 */
public class WinksActivityAction extends ServerAction<ServerResponse<UserActivitiesData>> {
    public WinksActivityAction() {
    }

    @Override
    public String getUrl() {
        return "/activity/winks";
    }
}
