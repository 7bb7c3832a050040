/*
 * Item-tap handler of the category chooser. It records the tapped name as both defaultPoi and
 * selectedPoi and shows it on the label at once.
 */
package com.meltavex.camera.android.lbs;

import android.content.DialogInterface;

class CheckInNewFragment$5 implements DialogInterface.OnClickListener {
    private CheckInNewFragment fragment;
    private String[] poiNames;

    CheckInNewFragment$5(CheckInNewFragment checkInNewFragment, String[] strArr) {
        this.fragment = checkInNewFragment;
        this.poiNames = strArr;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The value of which indexes poiNames, the same array the dialog lists, so tapping the
        // third row picks poiNames[2].
        this.fragment.defaultPoi = this.poiNames[which];
        this.fragment.selectedPoi = this.poiNames[which];
        this.fragment.poiTypeText.setText(this.fragment.selectedPoi);
    }
}
