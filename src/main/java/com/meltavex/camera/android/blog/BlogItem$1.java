/*
 * Parcelable creator for BlogItem: it rebuilds one item through the Parcel constructor and
 * allocates BlogItem arrays of the requested size.
 */
package com.meltavex.camera.android.blog;

import android.os.Parcel;
import android.os.Parcelable;

final class BlogItem$1 implements Parcelable.Creator {
    BlogItem$1() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new BlogItem(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BlogItem[size];
    }
}
