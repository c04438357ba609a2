/*
 * Holds a chat entry, a text and a chat type as one Parcelable value. Only the text and the type
 * are written to a Parcel and read back, and the same two fields are the only ones used by equals
 * and hashCode.
 */
package com.galbeto.sdk.ui.communications;

import android.os.Parcel;
import android.os.Parcelable;

public class CommunicationsChat implements Parcelable {

    /**
     * Rebuilds instances from a Parcel for the Parcelable contract.
     */
    public static final Creator<CommunicationsChat> CREATOR = new CommunicationsChatCreator();
    private ChatEntry item;
    private String text;
    private ChatType type;

    public CommunicationsChat() {

    }

    public CommunicationsChat(Parcel source) {
        this.text = source.readString();
        // The type is read back from its ordinal, in the same order writeToParcel writes it: text
        // first, then type.
        this.type = ChatType.values()[source.readInt()];
    }

    public ChatEntry getItem() {
        return item;
    }

    public void setItem(ChatEntry item) {
        this.item = item;
    }

    public ChatType getType() {
        return type;
    }

    public void setType(ChatType type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }


    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses the usual 31-multiplier hash over text and type, matching the fields equals
        // compares.
        result = prime * result + ((text == null) ? 0 : text.hashCode());
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        CommunicationsChat other = (CommunicationsChat) obj;
        if (text == null) {
            if (other.text != null)
                return false;
        } else if (!text.equals(other.text))
            return false;
        // Enum constants are singletons, so reference comparison is enough here.
        return type == other.type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.text);
        // The type is stored as its ordinal, so reordering the ChatType constants changes how
        // older parcels decode.
        out.writeInt(this.type.ordinal());
    }
}
