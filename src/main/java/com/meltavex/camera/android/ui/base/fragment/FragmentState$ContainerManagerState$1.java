/*
 * Parcelable creator for FragmentState$ContainerManagerState, handing each parcel to the Parcel
 * constructor, which in turn reads the nested FragmentState array.
 */
package com.meltavex.camera.android.ui.base.fragment;

import android.os.Parcel;
import android.os.Parcelable;

final class FragmentState$ContainerManagerState$1 implements Parcelable.Creator<FragmentState$ContainerManagerState> {

    private static FragmentState$ContainerManagerState readFromParcel(Parcel parcel) {
        return new FragmentState$ContainerManagerState(parcel);
    }

    private static FragmentState$ContainerManagerState[] newManagerStateArray(int count) {
        return new FragmentState$ContainerManagerState[count];
    }

    @Override
    public final FragmentState$ContainerManagerState createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public final FragmentState$ContainerManagerState[] newArray(int size) {
        // Every slot starts as null; Parcel fills the slots when it reads a typed array of manager
        // states.
        return newManagerStateArray(size);
    }
}
