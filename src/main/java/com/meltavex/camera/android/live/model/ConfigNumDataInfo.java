package com.meltavex.camera.android.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One "count:duration" pair of the gift batch config: how many gifts a batch sends and how long
 * its show lasts. Parcelable, so the gift mall gets the list in its arguments.
 */
public class ConfigNumDataInfo implements Parcelable {

    public int count;
    public int duration;

    public ConfigNumDataInfo() {
    }

    protected ConfigNumDataInfo(Parcel p) {
        this.count = p.readInt();
        this.duration = p.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(count);
        p.writeInt(duration);
    }

    public static final Parcelable.Creator<ConfigNumDataInfo> CREATOR = new Creator<ConfigNumDataInfo>() {

        @Override
        public ConfigNumDataInfo createFromParcel(Parcel p) {
            return new ConfigNumDataInfo(p);
        }

        @Override
        public ConfigNumDataInfo[] newArray(int size) {
            return new ConfigNumDataInfo[size];
        }
    };
}
