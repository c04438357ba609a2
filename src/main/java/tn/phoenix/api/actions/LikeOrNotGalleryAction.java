/*
 * Fetches the next users to rate in the like-or-not gallery with no parameters, and reads the
 * answer as LikeOrNotGalleryData.
 */
package tn.phoenix.api.actions;

import tn.network.core.models.data.LikeOrNotGalleryData;
import tn.network.core.models.data.ServerResponse;

/**
 * Next users to rate in the like-or-not gallery.
 */
public class LikeOrNotGalleryAction extends ServerAction<ServerResponse<LikeOrNotGalleryData>> {
    public LikeOrNotGalleryAction() {
    }

    @Override
    public String getUrl() {
        return "/likeOrNot/gallery";
    }
}
