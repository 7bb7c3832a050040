/*
 * Click handler that $53 installs on the location row. Unless the parent was built with locked
 * set, it opens the check-in place list. It passes the fragment's GPS and map coordinates, the
 * needDeflect flag, the cached POI list JSON and the current place, then logs an op code chosen by
 * publish type.
 */
package com.meltavex.camera.android.publisher;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.lbs.CheckInListFragment;

class InputPublisherFragment$53$1 implements View.OnClickListener {
    private InputPublisherFragment$53 parent;

    InputPublisherFragment$53$1(InputPublisherFragment$53 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // When locked is true a click does nothing at all, including no logging.
        if (!this.parent.locked) {
            Bundle bundle = new Bundle();
            bundle.putInt("htf", 391);
            bundle.putString("title", "");
            bundle.putString("from", "FromRapidPubActivity");
            bundle.putString("selectedPid", this.parent.placeId);
            bundle.putString("selectedPname", this.parent.placeName);
            // placeId and placeName come from the enclosing $53, so the list receives the place
            // that $53 displayed.
            CheckInListFragment.launchWithPoi(this.parent.fragment.activity, this.parent.fragment.gpsLatitude, this.parent.fragment.gpsLongitude, this.parent.fragment.latitude, this.parent.fragment.longitude, this.parent.fragment.needDeflect, this.parent.fragment.poiListJson, this.parent.fragment.tempString, this.parent.placeId, this.parent.placeName, 129, "FromRapidPubActivity", 383, null);
            // Only the first matching type is logged, checked as photo, then video, then general
            // status. A publish that is none of these logs nothing.
            if (this.parent.fragment.isPhotoType()) {
                PublisherOpLog.logCa("Fg");
            } else if (this.parent.fragment.isVideoType()) {
                PublisherOpLog.logCa("Jc");
            } else if (this.parent.fragment.isGeneralStatus()) {
                PublisherOpLog.logCa("Kc");
            }
        }
    }
}
