/*
 * Handles the like security config reply, whose content string is read as a count and a number of
 * minutes separated by a comma. The minutes are converted to milliseconds, and both values are
 * stored in the monitor's preferences and applied to the running monitor. For example, "50,30"
 * stores a limit of 50 and a cycle of 1,800,000 ms. A parse failure is caught, and the old values
 * stay in place.
 */
package com.meltavex.camera.android.like;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;

class LikeMonitor$1 extends INetResponseWrapper {
    private LikeMonitor monitor;

    LikeMonitor$1(LikeMonitor likeMonitor) {
        this.monitor = likeMonitor;
    }

    @Override
    public final void onSuccess(INetRequest request, JsonObject jsonObject) {
        try {
            String[] conf = jsonObject.getString("content").split(",");
            int count = Integer.parseInt(conf[0]);
            long cycle = Long.parseLong(conf[1]) * 60 * 1000;
            this.monitor.mSharedPreferences.edit().putInt("like_max_count", count).apply();
            this.monitor.mSharedPreferences.edit().putLong("like_reset_cycle", cycle).apply();
            this.monitor.applyConfig(count, cycle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
