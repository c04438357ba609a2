/*
 * Gallery response for the like-or-not screen: an empty flag alongside the user list, which may be
 * null when absent.
 */
package tn.network.core.models.data;

import java.util.List;

public class LikeOrNotGalleryData {
    private boolean emptyGallery;
    private List<LikeOrNotUser> userGallery;

    public boolean isEmptyGallery() {
        return emptyGallery;
    }

    public List<LikeOrNotUser> getUserGallery() {
        return userGallery;
    }
}
