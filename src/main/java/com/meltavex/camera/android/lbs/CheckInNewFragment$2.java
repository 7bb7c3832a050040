/*
 * Negative-button handler of the category chooser. It clears the selection, makes the first
 * category the default again, and posts the label reset to the UI thread.
 */
package com.meltavex.camera.android.lbs;

import android.content.DialogInterface;

class CheckInNewFragment$2 implements DialogInterface.OnClickListener {
    final CheckInNewFragment fragment;

    CheckInNewFragment$2(CheckInNewFragment checkInNewFragment) {
        this.fragment = checkInNewFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.selectedPoi = null;
        this.fragment.defaultPoi = this.fragment.poiTypes.get(0).name;
        this.fragment.mActivity.runOnUiThread(new CheckInNewFragment$2$1(this));
    }
}
