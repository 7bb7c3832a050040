/*
 * Updates the location and start buttons' texts for a given locate state, each state acting only
 * for one value of the activity's locationEnabled.
 */
package com.meltavex.camera.android.live.preview;

import android.text.TextUtils;

import com.meltavex.camera.android.R;

class LocateStatusRunnable implements Runnable {
    private LivePreRoomActivity activity;
    private int state;

    LocateStatusRunnable(LivePreRoomActivity livePreRoomActivity, int locateState) {
        this.activity = livePreRoomActivity;
        this.state = locateState;
    }

    @Override // java.lang.Runnable
    public void run() {
        String locateText = "";
        String publishBtnText = "";
        // State 0 acts only when location is off, states 1 to 3 only when it is on, and any other
        // state changes nothing; locateText goes to startButton and publishBtnText to
        // locationButton.
        switch (this.state) {
            case 0:
                if (!this.activity.locationEnabled) {
                    locateText = "您已经关闭了定位功能!";
                    publishBtnText = "定位关";
                    break;
                }
                break;
            case 1:
                if (this.activity.locationEnabled) {
                    locateText = this.activity.getResources().getString(R.string.location_status_locate_failed);
                    break;
                }
                break;
            case 2:
                if (this.activity.locationEnabled) {
                    publishBtnText = this.activity.getResources().getString(R.string.location_status_during_locate);
                    locateText = this.activity.getResources().getString(R.string.location_status_during_locate);
                    break;
                }
                break;
            case 3:
                if (this.activity.locationEnabled) {
                    // With an empty poiName, state 3 still sets locationButton but leaves
                    // startButton's text as it was.
                    locateText = this.activity.poiName;
                    publishBtnText = "定位开";
                    break;
                }
                break;
        }
        // An empty string means no change, so a state that sets only one text leaves the other
        // button untouched.
        if (!TextUtils.isEmpty(publishBtnText)) {
            this.activity.locationButton.setText(publishBtnText);
        }
        if (!TextUtils.isEmpty(locateText)) {
            this.activity.startButton.setText(locateText);
        }
    }
}
