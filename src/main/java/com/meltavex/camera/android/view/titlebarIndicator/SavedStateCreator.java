/*
 * Serves as the CREATOR of TitlebarLineIndicatorSavedState so Android can rebuild saved indicator
 * state. createFromParcel goes through the Parcel constructor, which reads fields back in the
 * order writeToParcel wrote them.
 */
package com.meltavex.camera.android.view.titlebarIndicator;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<TitlebarLineIndicatorSavedState> {
    private static TitlebarLineIndicatorSavedState parseSavedState(Parcel in) {
        return new TitlebarLineIndicatorSavedState(in);
    }

    private static TitlebarLineIndicatorSavedState[] createSavedStateArray(int size) {
        return new TitlebarLineIndicatorSavedState[size];
    }

    @Override
    public final TitlebarLineIndicatorSavedState createFromParcel(Parcel in) {
        return new TitlebarLineIndicatorSavedState(in);
    }

    @Override
    public final TitlebarLineIndicatorSavedState[] newArray(int size) {
        return new TitlebarLineIndicatorSavedState[size];
    }
}
