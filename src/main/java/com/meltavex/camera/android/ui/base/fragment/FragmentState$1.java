/*
 * Parcelable creator for FragmentState: createFromParcel rebuilds a record through the
 * FragmentState(Parcel) constructor, and newArray allocates an empty array of the requested size
 * for typed-array reads.
 */
package com.meltavex.camera.android.ui.base.fragment;

import android.os.Parcel;
import android.os.Parcelable;

final class FragmentState$1 implements Parcelable.Creator<FragmentState> {

    private static FragmentState parcelToState(Parcel parcel) {
        return new FragmentState(parcel);
    }
    
    private static FragmentState[] newStateArray(int count) {
        return new FragmentState[count];
    }
    
    @Override
    public final FragmentState createFromParcel(Parcel source) {
        return parcelToState(source);
    }

    @Override
    public final FragmentState[] newArray(int size) {
        return newStateArray(size);
    }
}
