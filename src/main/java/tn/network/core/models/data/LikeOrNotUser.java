/*
 * Holds a user's id and list of Photo objects for one card. Neither field has a setter, so both
 * stay as they were filled.
 */
package tn.network.core.models.data;

import java.util.List;

public class LikeOrNotUser {
    private String id;
    private List<Photo> photos;

    public String getId() {
        return id;
    }

    public List<Photo> getPhotos() {
        return photos;
    }
}
