/*
 * Supplies the Parcelable creator for LiveRecorderConfig: createFromParcel rebuilds an instance
 * through its Parcel constructor, and newArray allocates an array of the requested length with
 * every slot null.
 */
package com.meltavex.camera.android.live.recorder;

import android.os.Parcel;
import android.os.Parcelable;

final class LiveRecorderConfig$1 implements Parcelable.Creator {
    private static LiveRecorderConfig createConfig(Parcel parcel) {
        return new LiveRecorderConfig(parcel);
    }

    private static LiveRecorderConfig[] createConfigArray(int i) {
        return new LiveRecorderConfig[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new LiveRecorderConfig(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new LiveRecorderConfig[i];
    }
}
