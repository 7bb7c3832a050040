/*
 * Parcelable creator behind Contact$Phone.CREATOR: rebuilds one phone entry through its Parcel
 * constructor and allocates typed arrays of the requested size.
 */
package com.meltavex.camera.android.contact;

import android.os.Parcel;
import android.os.Parcelable;

final class Contact$Phone$1 implements Parcelable.Creator<Contact$Phone> {
    @Override
    public final Contact$Phone createFromParcel(Parcel in) {
        return new Contact$Phone(in);
    }

    @Override
    public final Contact$Phone[] newArray(int size) {
        return new Contact$Phone[size];
    }
}
