/*
 * Rebuilds Like objects from a Parcel through Like's protected Parcel constructor, and makes Like
 * arrays of the requested size; Like.CREATOR is an instance of this class.
 */
package com.meltavex.camera.android.like.type;

import android.os.Parcel;
import android.os.Parcelable;

final class Like$1 implements Parcelable.Creator {
    private static Like fromParcel(Parcel source) {
        return new Like(source);
    }

    private static Like[] newLikeArray(int size) {
        return new Like[size];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return new Like(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Like[size];
    }
}
