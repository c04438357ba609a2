/*
 * Fetches the users who asked the current user for a photo. It sends no parameters and reads the
 * answer as UserActivitiesData.
 */
package tn.phoenix.api.actions;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.UserActivitiesData;

/**
 * Users who asked the current user for a photo.
 */
public class PhotoRequestsActivityAction extends ServerAction<ServerResponse<UserActivitiesData>> {
    public PhotoRequestsActivityAction() {
    }

    @Override
    public String getUrl() {
        return "/activity/photoRequests";
    }
}
