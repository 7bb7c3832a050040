/*
 * One instant-messaging account of a contact, held as two strings, the account value and its kind,
 * and passed between components as a Parcelable.
 */
package com.meltavex.camera.android.contact;

import android.os.Parcel;
import android.os.Parcelable;

public class Contact$IM implements Parcelable {
    String info, type;

    public Contact$IM(String info, String type) {
        this.info = info;
        this.type = type;
    }

    /**
     * Reads info then type, the order writeToParcel writes them; the two methods must change
     * together.
     */
    public Contact$IM(Parcel in) {
        info = in.readString();
        type = in.readString();
    }

    private static String LABEL_HOME = "home";

    private static String LABEL_WORK = "work";

    private static String LABEL_OTHER = "other";

    public static final Parcelable.Creator<Contact$IM> CREATOR = new Contact$IM$1();

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getInfo() {
        return info;
    }

    public final String getType() {
        return type;
    }

    /**
     * A contact from the friend list parsers with qq value 12345 prints as "12345 qq".
     */
    @Override
    public String toString() {
        return info + " " + type;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(info);
        out.writeString(type);
    }
}
