/*
 * Cancel handler of the category chooser. It clears the selection and posts the label reset, but
 * unlike the negative button it leaves defaultPoi holding whatever was last tapped.
 */
package com.meltavex.camera.android.lbs;

import android.content.DialogInterface;

class CheckInNewFragment$3 implements DialogInterface.OnCancelListener {
    final CheckInNewFragment fragment;

    CheckInNewFragment$3(CheckInNewFragment checkInNewFragment) {
        this.fragment = checkInNewFragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.fragment.selectedPoi = null;
        this.fragment.mActivity.runOnUiThread(new CheckInNewFragment$3$1(this));
    }
}
