/*
 * Runs on the UI thread after a POI is added successfully. It packs the parsed result into an
 * Intent, shows a confirmation toast, hides the overlay, and finishes the host with that Intent as
 * the fragment result.
 */
package com.meltavex.camera.android.lbs;

import android.content.Intent;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;

class CheckInNewFragment$6$1$1 implements Runnable {
    private CheckInNewFragment$6$1 parent;
    private CheckInNewFragment$AddPoiResult result;

    CheckInNewFragment$6$1$1(CheckInNewFragment$6$1 checkInNewFragment$6$1, CheckInNewFragment$AddPoiResult addPoiResult) {
        this.parent = checkInNewFragment$6$1;
        this.result = addPoiResult;
    }

    @Override
    public void run() {
        if (this.result != null) {
            // The extras return the server's coordinates, name, address, pid and need2deflect
            // value to whoever launched this screen.
            Intent i = new Intent();
            i.putExtra("lat_gps", this.result.latGps);
            i.putExtra("lon_gps", this.result.lonGps);
            i.putExtra("poi_name", this.result.poiName);
            i.putExtra("address", this.result.poiAddress);
            i.putExtra("pid", this.result.pid);
            i.putExtra("d", this.result.d);
            Methods.showToast(this.parent.response.fragment.getResources().getString(R.string.poi_toast_add_poi), true);
            if (this.parent.response.fragment.isOverlayShowing()) {
                this.parent.response.fragment.hideOverlay();
            }
            this.parent.response.fragment.view.setTag(R.id.public_tag_interval, Boolean.valueOf(false));
            // The result is delivered only when the host is a BaseActivity. It uses the
            // requestCode set by launch (256) and the result code -1, the platform's RESULT_OK
            // value.
            if (this.parent.response.fragment.mActivity instanceof BaseActivity) {
                ((BaseActivity) this.parent.response.fragment.mActivity).finishWithFragmentResult(CheckInNewFragment.requestCode, -1, i);
            }
            // The keyboard is hidden for both fields whether or not the result was delivered.
            Methods.hideKeyboard(this.parent.response.fragment.nameEdit);
            Methods.hideKeyboard(this.parent.response.fragment.remarkEdit);
        }
    }
}
