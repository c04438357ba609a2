/*
 * Plain holder of the fields every notification shares. Subclasses add their own content, and
 * NotificationData copies these four from the activity it wraps.
 */
package com.galbeto.sdk.model;

/**
 * Common part of the user notifications kept by the app (mails, room messages, winks, visitors):
 * who sent it to whom, when, and whether it is still unread.
 */
public class BaseNotification {
    private String senderId;
    private String recipientId;
    private long time;
    /**
     * time starts at 0 and unread at false until a setter runs. equals and hashCode stay Object's
     * here, so subclasses define sameness.
     */
    private boolean unread;

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
