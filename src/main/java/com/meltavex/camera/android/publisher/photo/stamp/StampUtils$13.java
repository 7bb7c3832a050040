/*
 * Cancel handler of the stamp purchase dialog; it only logs an operation event with action "Aa",
 * and only when the stamp's id is "1889" or its name equals a string resource, so stamp.name must
 * be non-null for other ids.
 */
package com.meltavex.camera.android.publisher.photo.stamp;

import android.app.Activity;
import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;

final class StampUtils$13 implements View.OnClickListener {
    private Activity activity;
    private Stamp stamp;

    StampUtils$13(Stamp stamp, Activity activity) {
        this.stamp = stamp;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if ("1889".equals(this.stamp.id) || this.stamp.name.equals(this.activity.getString(2131428562))) {
            OpLog.create("Ci").setAction("Aa").commit();
        }
    }
}
