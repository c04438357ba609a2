/*
 * Holds one chat room entry: its rid, a title and an int count, all read-only.
 */
package tn.network.core.models.data.chatrooms;

public class RoomInfo {
    private String rid;
    private String title;
    private int count;

    public String getRid() {
        return rid;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }
}
