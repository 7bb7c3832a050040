/*
 * Parcelable creator behind Contact$IM.CREATOR: rebuilds one IM entry through its Parcel
 * constructor and allocates typed arrays of the requested size.
 */
package com.meltavex.camera.android.contact;

import android.os.Parcel;
import android.os.Parcelable;

final class Contact$IM$1 implements Parcelable.Creator<Contact$IM> {
    @Override
    public final Contact$IM createFromParcel(Parcel in) {
        return new Contact$IM(in);
    }

    @Override
    public final Contact$IM[] newArray(int size) {
        return new Contact$IM[size];
    }
}
