/*
 * Carries the indicator's page position through Android's saved-state mechanism, on top of the
 * View's base state. writeToParcel appends the position after the superclass data, and the Parcel
 * constructor reads it back in that order.
 */
package com.meltavex.camera.android.view.titlebarIndicator;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class TitlebarLineIndicatorSavedState extends View.BaseSavedState {

    int position;

    TitlebarLineIndicatorSavedState(Parcel in) {
        super(in);
        position = in.readInt();
    }

    public TitlebarLineIndicatorSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(position);
    }

    public static final Parcelable.Creator<TitlebarLineIndicatorSavedState> CREATOR = new SavedStateCreator();
}
