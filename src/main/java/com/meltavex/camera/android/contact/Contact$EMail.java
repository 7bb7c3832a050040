/*
 * One email address of a contact, with a free-text label and an integer type, passed between
 * components as a Parcelable through its CREATOR.
 */
package com.meltavex.camera.android.contact;

import android.os.Parcel;
import android.os.Parcelable;

public class Contact$EMail implements Parcelable {
    String address;

    String label;

    int type;

    public Contact$EMail(String address, String label, int type) {
        this.address = address;
        this.label = label;
        this.type = type;
    }

    /**
     * Reads address, label, then type, the same order writeToParcel writes them; reordering either
     * side shifts every later field.
     */
    public Contact$EMail(Parcel in) {
        address = in.readString();
        label = in.readString();
        type = in.readInt();
    }

    private static String LABEL_MOBILE = "mobile";
    private static String LABEL_HOME = "home";
    private static String LABEL_WORK = "work";
    private static String LABEL_OTHER = "other";

    public static final Parcelable.Creator<Contact$EMail> CREATOR = new Contact$EMail$1();

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getAddress() {
        return address;
    }

    public final String getLabel() {
        return label;
    }

    public final int getType() {
        return type;
    }

    /**
     * The type is left out, and a null label prints as the text null, so an entry added with an
     * empty label prints as the address followed by a single space.
     */
    @Override
    public String toString() {
        return address + " " + label;
    }

    @Override
    public void writeToParcel(Parcel out, int arg1) {
        out.writeString(address);
        out.writeString(label);
        out.writeInt(type);
    }
}
