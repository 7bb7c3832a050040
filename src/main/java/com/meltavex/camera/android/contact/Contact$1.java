/*
 * Parcelable creator behind Contact.CREATOR: rebuilds a contact through its Parcel constructor and
 * allocates typed Contact arrays of the requested size.
 */
package com.meltavex.camera.android.contact;

import android.os.Parcel;
import android.os.Parcelable;

final class Contact$1 implements Parcelable.Creator<Contact> {
    @Override
    public final Contact createFromParcel(Parcel in) {
        return new Contact(in);
    }

    @Override
    public final Contact[] newArray(int size) {
        return new Contact[size];
    }
}
