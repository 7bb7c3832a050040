/*
 * Sets the location and start button texts for a status code from 0 to 3. A case picks its texts
 * only when locationEnabled matches it: status 0 needs it false, and statuses 1 to 3 need it true.
 * An empty text leaves its button unchanged.
 */
package com.meltavex.camera.android.live.preview;

import android.text.TextUtils;

import com.meltavex.camera.android.R;

class LivePreRoomActivity$23 implements Runnable {
    private LivePreRoomActivity activity;
    private int locateStatus;

    LivePreRoomActivity$23(LivePreRoomActivity livePreRoomActivity, int locateStatus) {
        this.activity = livePreRoomActivity;
        this.locateStatus = locateStatus;
    }

    @Override
    public void run() {
        String locationText = "";
        String toggleText = "";
        // For example, status 2 with location enabled sets both texts to the location-failed
        // string. Status 1 with location disabled leaves both texts empty, so neither button
        // changes, and any other code also changes nothing.
        switch (this.locateStatus) {
            case 0:
                if (!this.activity.locationEnabled) {
                    toggleText = "\u5b9a\u4f4d\u5173";
                    locationText = "\u60a8\u5df2\u7ecf\u5173\u95ed\u4e86\u5b9a\u4f4d\u529f\u80fd!";
                    break;
                }
                break;
            case 1:
                if (this.activity.locationEnabled) {
                    locationText = this.activity.getResources().getString(R.string.video_record_display_location);
                    break;
                }
                break;
            case 2:
                if (this.activity.locationEnabled) {
                    locationText = this.activity.getResources().getString(R.string.video_record_location_failed);
                    toggleText = this.activity.getResources().getString(R.string.video_record_location_failed);
                    break;
                }
                break;
            case 3:
                if (this.activity.locationEnabled) {
                    // poiName may be null or empty, and then the start button keeps its old text.
                    locationText = this.activity.poiName;
                    toggleText = "\u5b9a\u4f4d\u5f00";
                    break;
                }
                break;
        }
        // Each button is written only when its text is non-empty, so status 1 changes only the
        // start button.
        if (!TextUtils.isEmpty(toggleText)) {
            this.activity.locationButton.setText(toggleText);
        }
        if (!TextUtils.isEmpty(locationText)) {
            this.activity.startButton.setText(locationText);
        }
    }
}
