/*
 * Parcelable creator behind Contact$EMail.CREATOR: rebuilds one email entry through its Parcel
 * constructor and allocates typed arrays of the requested size.
 */
package com.meltavex.camera.android.contact;

import android.os.Parcel;
import android.os.Parcelable;

final class Contact$EMail$1 implements Parcelable.Creator<Contact$EMail> {
    @Override
    public final Contact$EMail createFromParcel(Parcel in) {
        return new Contact$EMail(in);
    }

    @Override
    public final Contact$EMail[] newArray(int size) {
        return new Contact$EMail[size];
    }
}
