/*
 * Base of Photo and Video. Its fields are protected so subclasses can set them, as Photo does
 * through setAvatarUrl.
 */
package tn.network.core.models.data;

/**
 * A photo or video of a profile.
 */
public class Media {
    protected String id;
    protected String avatarUrl;

    public String getId() {
        return id;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
