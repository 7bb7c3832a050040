/*
 * Parcelable.Creator that rebuilds MassOrgnizationInfo objects through the Parcel constructor, and
 * allocates arrays of the right type when Android unmarshals lists of them.
 */
package com.meltavex.camera.android.publisher.Identity;

import android.os.Parcel;
import android.os.Parcelable;

final class MassOrgnizationInfo$1 implements Parcelable.Creator {
    private static MassOrgnizationInfo newInfoFromParcel(Parcel source) {
        return new MassOrgnizationInfo(source);
    }

    private static MassOrgnizationInfo[] newInfoArray(int size) {
        return new MassOrgnizationInfo[size];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return new MassOrgnizationInfo(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MassOrgnizationInfo[size];
    }
}
