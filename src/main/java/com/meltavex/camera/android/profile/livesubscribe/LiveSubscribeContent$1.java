/*
 * Parcelable creator for LiveSubscribeContent. createFromParcel rebuilds the object through its
 * Parcel constructor, and newArray allocates an empty typed array of the requested size.
 */
package com.meltavex.camera.android.profile.livesubscribe;

import android.os.Parcel;
import android.os.Parcelable;

final class LiveSubscribeContent$1 implements Parcelable.Creator {
    @Override
    public final LiveSubscribeContent createFromParcel(Parcel source) {
        return new LiveSubscribeContent(source);
    }

    @Override
    public final LiveSubscribeContent[] newArray(int size) {
        return new LiveSubscribeContent[size];
    }
}
