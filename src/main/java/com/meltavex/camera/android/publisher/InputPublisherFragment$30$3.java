/*
 * Handler for the row and the clear button when no POI name is known. It opens the check-in list
 * with the place id and name taken from poiJson and logs a code matching the publish type.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

import com.meltavex.camera.android.lbs.CheckInListFragment;

class InputPublisherFragment$30$3 implements View.OnClickListener {
    private InputPublisherFragment$30 statusTask;

    InputPublisherFragment$30$3(InputPublisherFragment$30 this$1) {
        this.statusTask = this$1;
    }

    @Override
    public void onClick(View v) {
        CheckInListFragment.launchWithPoi(this.statusTask.fragment.activity, this.statusTask.fragment.gpsLatitude, this.statusTask.fragment.gpsLongitude, this.statusTask.fragment.latitude, this.statusTask.fragment.longitude, this.statusTask.fragment.needDeflect, this.statusTask.fragment.poiListJson, this.statusTask.fragment.tempString, this.statusTask.fragment.poiJson.getString("place_id"), this.statusTask.fragment.poiJson.getString("place_name"), 128, "FromRapidPubActivity", 383, null);
        if (this.statusTask.fragment.isPhotoType()) {
            PublisherOpLog.logCa("Fg");
        } else if (this.statusTask.fragment.isVideoType()) {
            PublisherOpLog.logCa("Jc");
        } else if (this.statusTask.fragment.isGeneralStatus()) {
            PublisherOpLog.logCa("Kc");
        }
    }
}
