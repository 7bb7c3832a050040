/*
 * Confirm handler of the stamp purchase dialog. For the stamp with id "1889" or the name from a
 * string resource it first logs an event with action "Ab", the cancel handler's counterpart; then,
 * for every stamp, it starts the download through StampUtils.downloadStamp.
 */
package com.meltavex.camera.android.publisher.photo.stamp;

import android.app.Activity;
import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;

final class StampUtils$14 implements View.OnClickListener {
    private Activity activity;
    private Stamp stamp;
    private OnClickStampListener listener;

    StampUtils$14(Stamp stamp, Activity activity, OnClickStampListener listener) {
        this.stamp = stamp;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        if ("1889".equals(this.stamp.id) || this.stamp.name.equals(this.activity.getString(2131428562))) {
            OpLog.create("Ci").setAction("Ab").commit();
        }
        StampUtils.downloadStamp(this.stamp, this.listener);
    }
}
