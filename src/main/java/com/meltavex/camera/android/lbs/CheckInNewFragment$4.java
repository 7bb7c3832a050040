/*
 * Positive-button handler of the category chooser. It commits defaultPoi, which holds the last
 * tapped item or the value set when the dialog opened, as the selection and shows it on the label.
 */
package com.meltavex.camera.android.lbs;

import android.content.DialogInterface;

class CheckInNewFragment$4 implements DialogInterface.OnClickListener {
    private CheckInNewFragment fragment;

    CheckInNewFragment$4(CheckInNewFragment checkInNewFragment) {
        this.fragment = checkInNewFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.selectedPoi = this.fragment.defaultPoi;
        this.fragment.poiTypeText.setText(this.fragment.selectedPoi);
    }
}
