/*
 * Parcelable container for an array of FragmentState records, so that a whole set of fragment
 * snapshots travels as one value; the array is written with writeTypedArray and read back through
 * FragmentState.CREATOR.
 */
package com.meltavex.camera.android.ui.base.fragment;

import android.os.Parcel;
import android.os.Parcelable;

public class FragmentState$ContainerManagerState implements Parcelable {
    FragmentState[] fragments;
    
    public FragmentState$ContainerManagerState() {}
    
    public FragmentState$ContainerManagerState(Parcel parcel) {
        fragments = parcel.createTypedArray(FragmentState.CREATOR);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(fragments, flags);
    }
    
    public static final Parcelable.Creator<FragmentState$ContainerManagerState> CREATOR = new FragmentState$ContainerManagerState$1();
}
