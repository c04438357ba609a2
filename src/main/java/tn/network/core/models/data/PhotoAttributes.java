/*
 * Wraps a single int level. Both Photo and VideoSendApproved use it.
 */
package tn.network.core.models.data;

public class PhotoAttributes {
    private int level;

    public int getLevel() {
        return level;
    }
}
