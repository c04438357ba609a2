/*
 * A private message in the inbox or the sent folder, with its server id, mail type, subject, body
 * and banner data, and Android parcelling. create picks the subclass for a type. writeToParcel
 * writes the folder and type first, so CREATOR can call create with them and get the right
 * subclass before it reads the shared fields. The subclass hook writeContent runs last, and
 * readContent mirrors it. Equality and hashing follow the server id.
 */
package com.galbeto.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import tn.network.core.models.data.chatrooms.MailType;
import tn.network.core.models.data.payment.BehaviourBannerData;

/**
 * A private message between the current user and another user. Two messages are the same message
 * when their server ids match.
 */
public class MailMessage extends BaseNotification implements Parcelable {

    public enum MailFolder {
        INBOX,
        SENT
    }

    private String id;
    private MailFolder folder;
    /**
     * A message that gets no type from a subclass or from create keeps DEFAULT.
     */
    private MailType type = MailType.DEFAULT;
    private String subject;
    private String body;
    private BehaviourBannerData behaviourBanners;

    public MailMessage(MailFolder folder) {
        this.folder = folder;
    }

    /**
     * Creates the message kind the type needs (photo, video, sticker or plain).
     */
    public static MailMessage create(MailFolder folder, MailType type) {
        MailMessage message;
        if (type == MailType.IMB_IMAGE) {
            message = new ImageMailMessage(folder);
        } else if (type == MailType.IMB_VIDEO) {
            message = new VideoMailMessage(folder);
        } else if (type == MailType.STICKER) {
            message = new StickerMailMessage(folder);
        } else {
            message = new MailMessage(folder);
        }
        // The subclass constructors already set their own type, so this mostly repeats it. For a
        // type with no subclass, it replaces DEFAULT. A null type leaves a plain message typed
        // DEFAULT. Example: create(INBOX, STICKER) gives a StickerMailMessage typed STICKER.
        if (type != null) message.setType(type);
        return message;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public MailFolder getFolder() {
        return folder;
    }

    public MailType getType() {
        return type;
    }

    public void setType(MailType type) {
        this.type = type;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public BehaviourBannerData getBehaviourBanners() {
        return behaviourBanners;
    }

    public void setBehaviourBanners(BehaviourBannerData behaviourBanners) {
        this.behaviourBanners = behaviourBanners;
    }

    /**
     * The payment "via" tag of a purchase started from this message: its mail type.
     */
    public String getViaNameForMailType() {
        // Example: type IMB_VIDEO gives "mail_imb_video". Locale.US keeps the lowercasing
        // independent of the device language, so a Turkish locale cannot change the letter i. type
        // must not be null here.
        return "mail_" + type.name().toLowerCase(Locale.US);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MailMessage)) return false;
        MailMessage other = (MailMessage) o;
        // The ternary binds the whole right side, so when this message has no id, another message
        // counts as equal only if its id is also null and the base class's equals agrees.
        return id != null ? id.equals(other.id) : other.id == null && super.equals(o);
    }

    @Override
    public int hashCode() {
        // Without an id, the hash is the object's identity hash, so hash-based collections keep
        // apart id-less messages that are distinct objects.
        return id != null ? id.hashCode() : System.identityHashCode(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a fixed layout that createFromParcel reads back step for step, so the
        // two must change together. folder and type must be non-null here, because name() is
        // called on them.
        dest.writeString(folder.name());
        dest.writeString(type.name());
        dest.writeString(id);
        dest.writeString(subject);
        dest.writeString(body);
        dest.writeString(getSenderId());
        dest.writeString(getRecipientId());
        dest.writeLong(getTime());
        // The flag is stored as 1 or 0 and read back as true only for 1.
        dest.writeInt(isUnread() ? 1 : 0);
        // Extra content goes last, so a base message with no content ends right after the flag.
        writeContent(dest);
    }

    /** What a kind of message carries beyond these fields (a photo, a video); read by readContent. */
    protected void writeContent(Parcel dest) {
    }

    /**
     * The base kind reads nothing, which matches its empty writeContent.
     */
    protected void readContent(Parcel in) {
    }

    public static final Creator<MailMessage> CREATOR = new Creator<MailMessage>() {
        @Override
        public MailMessage createFromParcel(Parcel in) {
            // MailType.valueOf and MailFolder.valueOf take the names written above. The type picks
            // the subclass whose readContent later reads the extra string.
            MailMessage m = create(MailFolder.valueOf(in.readString()), MailType.valueOf(in.readString()));
            // The fields are assigned directly, in the same order writeToParcel wrote them.
            m.id = in.readString();
            m.subject = in.readString();
            m.body = in.readString();
            m.setSenderId(in.readString());
            m.setRecipientId(in.readString());
            m.setTime(in.readLong());
            m.setUnread(in.readInt() == 1);
            m.readContent(in);
            return m;
        }

        @Override
        public MailMessage[] newArray(int size) {
            return new MailMessage[size];
        }
    };
}
