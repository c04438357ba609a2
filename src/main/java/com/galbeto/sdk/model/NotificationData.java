/*
 * Carries one notification: either a push with an id, title and body, or a stored activity whose
 * shared fields it copies. type tells which kind it is and how to show it. getTypeByAction maps a
 * push action name to its banner type.
 */
package com.galbeto.sdk.model;

/**
 * One entry shown as an in-app banner or in the activities list: a push (id, title, body) or a
 * stored activity (the Visitor, Wink or photo request it wraps, read back through getData()).
 */
public class NotificationData extends BaseNotification {

    public enum NotificationType {
        CHAT, MAIL, VISITOR, WINK, ASK_FOR_PHOTO, ASK_FOR_PHOTO_UPLOADED,
        SHOW_MATCHES, SHOW_MAIL, SHOW_USER, SHOW_WINK;

        /**
         * The in-app banner type for a push action name ("wink", "mail", "view", "matches");
         * null for any other action.
         */
        public static NotificationType getTypeByAction(String action) {
            // A null or unknown action gives null, because equals is called on the literals.
            if ("wink".equals(action)) {
                return SHOW_WINK;
            } else if ("mail".equals(action)) {
                return SHOW_MAIL;
            } else if ("view".equals(action)) {
                return SHOW_USER;
            } else if ("matches".equals(action)) {
                return SHOW_MATCHES;
            }
            return null;
        }
    }

    public final NotificationType type;
    /**
     * Stays 0 for wrapped activities; title, body and pushId stay null for them too.
     */
    private int id;
    private String title;
    private String body;
    private String pushId;
    private Object data;

    public NotificationData(int id, NotificationType type, String title, String body) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.body = body;
        // A push gets the time it was built, not a server time.
        setTime(System.currentTimeMillis());
    }

    /**
     * Wraps a stored activity; sender, recipient, time and unread state are taken from it.
     */
    public NotificationData(NotificationType type, BaseNotification data) {
        this.type = type;
        // The wrapped activity is kept as is and its fields are copied once, so later changes to
        // it, such as marking it read, do not show here.
        this.data = data;
        setSenderId(data.getSenderId());
        setRecipientId(data.getRecipientId());
        setTime(data.getTime());
        setUnread(data.isUnread());
    }

    public NotificationType getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public Object getData() {
        return data;
    }
}
