/*
 * Rebuilds CommunicationsChat objects from a Parcel; both Parcelable.Creator methods forward to
 * the named helpers.
 */
package com.galbeto.sdk.ui.communications;

import android.os.Parcel;
import android.os.Parcelable;

final class CommunicationsChatCreator implements Parcelable.Creator<CommunicationsChat> {
    /**
     * Reading is left to the Parcel constructor, which must read fields in the order they were
     * written.
     */
    public CommunicationsChat createChat(Parcel in) {
        return new CommunicationsChat(in);
    }

    public CommunicationsChat[] newChatArray(int size) {
        // The array's elements start as null.
        return new CommunicationsChat[size];
    }

    @Override
    public CommunicationsChat createFromParcel(Parcel source) {
        return createChat(source);
    }

    @Override
    public CommunicationsChat[] newArray(int size) {
        return newChatArray(size);
    }
}
