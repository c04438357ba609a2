/*
 * A parameterless GET whose data parses into UserActivitiesData, the same type the winks list
 * uses.
 */
package tn.phoenix.api.actions;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.UserActivitiesData;

/**
 * Users who viewed the current user's profile.
 */
public class ViewsActivityAction extends ServerAction<ServerResponse<UserActivitiesData>> {
    public ViewsActivityAction() {
    }

    @Override
    public String getUrl() {
        return "/activity/views";
    }
}
