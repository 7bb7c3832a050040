/*
 * One phone number of a contact with a free-text label and an integer type, passed between
 * components as a Parcelable through its CREATOR.
 */
package com.meltavex.camera.android.contact;

import android.os.Parcel;
import android.os.Parcelable;

public class Contact$Phone implements Parcelable {
    String number;

    String label;

    int type;

    public Contact$Phone(String number, String label, int type) {
        this.number = number;
        this.label = label;
        this.type = type;
    }

    /**
     * Reads number, label, then type, mirroring the order in writeToParcel; changing one side
     * without the other misaligns the fields.
     */
    public Contact$Phone(Parcel in) {
        this.number = in.readString();
        this.label = in.readString();
        this.type = in.readInt();
    }

    private static String LABEL_MOBILE = "mobile";

    private static String LABEL_HOME = "home";

    private static String LABEL_WORK = "work";

    private static String LABEL_OTHER = "other";

    public static final Parcelable.Creator<Contact$Phone> CREATOR = new Contact$Phone$1();

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getLabel() {
        return label;
    }

    public final String getNumber() {
        return number;
    }

    public final int getType() {
        return type;
    }

    /**
     * Phones added by the contact parsers carry a null label, so number 555 prints as "555 null";
     * the type is never printed.
     */
    @Override
    public String toString() {
        return number + " " + label;
    }

    @Override
    public void writeToParcel(Parcel out, int arg1) {
        out.writeString(number);
        out.writeString(label);
        out.writeInt(type);
    }
}
