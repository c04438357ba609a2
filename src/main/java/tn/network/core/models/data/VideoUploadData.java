/*
 * Holds only a video id, with no setter.
 */
package tn.network.core.models.data;

public class VideoUploadData {
    private String id;

    public String getId() {
        return id;
    }
}
