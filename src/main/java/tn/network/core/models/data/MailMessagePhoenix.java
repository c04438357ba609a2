/*
 * Holds one private message as it arrives: the sender's profile, the recipient id, a type, subject
 * and body, a time, an unread flag, an optional image or video, and an optional payment banner.
 * There are no setters, so every value is fixed once the object is filled. A part that was not
 * sent stays null, so callers check image, video and behaviourBanner before using them.
 */
package tn.network.core.models.data;

import tn.network.core.models.data.chatrooms.MailType;
import tn.network.core.models.data.payment.BehaviourBannerData;
import tn.network.core.models.data.profile.Profile;

/**
 * A private message as the server sends it.
 */
public class MailMessagePhoenix {
    private String id;
    private Profile from;
    private String recipientId;
    private MailType type;
    private String subject;
    private String body;
    private long time;
    /**
     * Only a getter exists, so nothing here clears the flag after the message is shown.
     */
    private boolean unread;
    private ImbImage image;
    private ImbVideo video;
    private BehaviourBannerData behaviourBanner;

    public String getId() {
        return id;
    }

    public Profile getFrom() {
        return from;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public MailType getType() {
        return type;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public long getTime() {
        return time;
    }

    public boolean isUnread() {
        return unread;
    }

    public ImbImage getImage() {
        return image;
    }

    public ImbVideo getVideo() {
        return video;
    }

    public BehaviourBannerData getBehaviourBanner() {
        return behaviourBanner;
    }
}
