/*
 * Click handler that checks the name and remark fields. If both pass, it starts the add-POI
 * request and sends the reply to the listener it creates here.
 */
package com.meltavex.camera.android.lbs;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;

class CheckInNewFragment$6 implements View.OnClickListener {
    final CheckInNewFragment fragment;

    CheckInNewFragment$6(CheckInNewFragment checkInNewFragment) {
        this.fragment = checkInNewFragment;
    }

    @Override
    public void onClick(View v) {
        String poiName = this.fragment.nameEdit.getText().toString();
        String poiRemark = this.fragment.remarkEdit.getText().toString();
        // The checks run on trimmed text in this order: empty name, then name over 256 characters,
        // then remark over 256 characters. The first failure stops the send.
        if (poiName.trim().length() == 0) {
            this.fragment.nameEdit.requestFocus();
            // A name made only of spaces counts as empty and gets an inline error on the name
            // field instead of a toast.
            CheckInNewFragment.showErrorHint(this.fragment.nameEdit, this.fragment.getResources().getString(R.string.poi_title_null));
        } else if (poiName.trim().length() > 256) {
            Methods.showToast(this.fragment.getResources().getString(R.string.poi_title_too_long) + "256" + this.fragment.getResources().getString(R.string.checkin_poi_ignore), true);
        } else if (poiRemark.trim().length() > 256) {
            Methods.showToast(this.fragment.getResources().getString(R.string.poi_content_too_long) + "256" + this.fragment.getResources().getString(R.string.checkin_poi_ignore), true);
        } else {
            // The overlay is shown before the request starts, and the reply runnables hide it
            // again.
            if (this.fragment.hasOverlay()) {
                this.fragment.showOverlay();
            }
            // The name is sent trimmed but the remark is sent untrimmed, and a null category
            // becomes the empty string. For example, "  Cafe " goes out as "Cafe".
            ServiceProvider.addPoi(this.fragment.latGps, this.fragment.lonGps, this.fragment.need2deflect, null, poiName.trim(), poiRemark, this.fragment.selectedPoi == null ? "" : this.fragment.selectedPoi, new CheckInNewFragment$6$1(this), this.fragment.mActivity, false, false);
        }
    }
}
