/*
 * Holds an id and a title and can be passed between Android components as a Parcelable. Only the
 * title can change after construction.
 */
package tn.network.core.models.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A selectable profile or search property; its id is the numeric index of its label.
 */
public class Property implements Parcelable {
    private String id;
    private String title;

    /**
     * Leaves both id and title null until they are filled some other way.
     */
    public Property() {
    }

    public Property(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, id then title, must match the read order in createFromParcel, or the
        // two values swap.
        dest.writeString(id);
        dest.writeString(title);
    }

    public static final Creator<Property> CREATOR = new Creator<Property>() {
        @Override
        public Property createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first readString becomes the id and
            // the second the title, which matches writeToParcel.
            return new Property(source.readString(), source.readString());
        }

        @Override
        public Property[] newArray(int size) {
            return new Property[size];
        }
    };
}
