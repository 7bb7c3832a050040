/*
 * Click handler on the location row that opens the check-in list with the current coordinates, POI
 * list JSON, saved info and the selected place, then logs a code matching the publish type.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

import com.meltavex.camera.android.lbs.CheckInListFragment;

class InputPublisherFragment$30$1 implements View.OnClickListener {
    private InputPublisherFragment$30 statusTask;

    InputPublisherFragment$30$1(InputPublisherFragment$30 this$1) {
        this.statusTask = this$1;
    }

    @Override
    public void onClick(View v) {
        String placeId;
        String placeName;
        // When pidMatched is true, the saved place id and name are used. Otherwise both come from
        // poiJson.
        if (this.statusTask.fragment.pidMatched) {
            placeId = this.statusTask.fragment.savedPid;
            placeName = this.statusTask.fragment.savedPname;
        } else {
            placeId = this.statusTask.fragment.poiJson.getString("place_id");
            placeName = this.statusTask.fragment.poiJson.getString("place_name");
        }
        // Uses the same arguments as the check-in launch for an unnamed place, except for the
        // place id and name.
        CheckInListFragment.launchWithPoi(this.statusTask.fragment.activity, this.statusTask.fragment.gpsLatitude, this.statusTask.fragment.gpsLongitude, this.statusTask.fragment.latitude, this.statusTask.fragment.longitude, this.statusTask.fragment.needDeflect, this.statusTask.fragment.poiListJson, this.statusTask.fragment.tempString, placeId, placeName, 128, "FromRapidPubActivity", 383, null);
        if (this.statusTask.fragment.isPhotoType()) {
            PublisherOpLog.logCa("Fg");
        } else if (this.statusTask.fragment.isVideoType()) {
            PublisherOpLog.logCa("Jc");
        } else if (this.statusTask.fragment.isGeneralStatus()) {
            PublisherOpLog.logCa("Kc");
        }
    }
}
