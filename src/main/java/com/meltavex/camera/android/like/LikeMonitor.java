/*
 * Limits how many likes are counted within a time window and asks for verification once the limit
 * is reached. The limit and the window length come from preferences, defaulting to 10000 and one
 * day, and can be replaced by the server config that requestSecurityConfig fetches. tryConsume
 * raises the in-memory count and resets it when more than one window of elapsed time has passed
 * since the previous call. saveState stores the count and a wall-clock time, which resetIfExpired
 * later compares against.
 */
package com.meltavex.camera.android.like;

import android.content.SharedPreferences;
import android.os.SystemClock;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;

public class LikeMonitor {
    private static final String currentCountKey = "like_current_count";
    private static final String lastUpdateTimeKey = "like_last_update_time";
    private static final String maxCountKey = "like_max_count";
    private static final String resetCycleKey = "like_reset_cycle";
    private static String TAG = "LikeMonitor";
    boolean dialogShowing = false;
    /**
     * All state lives in the like_monitor preferences file and is read once, when the singleton is
     * built.
     */
    SharedPreferences mSharedPreferences = RenrenApplication.getContext().getSharedPreferences("like_monitor", 0);
    int maxCount = this.mSharedPreferences.getInt(maxCountKey, 10000);
    /**
     * 86400000 ms is 24 hours.
     */
    long resetCycle = this.mSharedPreferences.getLong(resetCycleKey, 86400000L);
    private int currentCount = this.mSharedPreferences.getInt(currentCountKey, 0);
    private long startTime = SystemClock.elapsedRealtime();

    private LikeMonitor() {
    }

    /**
     * Used by the holder class to create the singleton; the byte argument is ignored.
     */
    LikeMonitor(byte b) {
        this();
    }

    void applyConfig(int count, long cycle) {
        Methods.log("count=" + count + " cycle=" + cycle);
        this.maxCount = count;
        this.resetCycle = cycle;
    }

    /**
     * Compares wall-clock time with the last saveState time; a save 25 hours ago with a 24-hour
     * cycle resets the count. With no saved time, the last time reads as 0, so the count resets.
     */
    public final void resetIfExpired() {
        long now = System.currentTimeMillis();
        long lastTime = this.mSharedPreferences.getLong(lastUpdateTimeKey, 0L);
        if (now - lastTime > this.resetCycle) {
            resetCount();
            Methods.log("lastTime=" + lastTime);
        }
    }

    public final void resetCount() {
        this.currentCount = 0;
        this.mSharedPreferences.edit().putInt(currentCountKey, 0).apply();
    }

    public final INetRequest requestSecurityConfig() {
        return ServiceProvider.getClientConfig(true, "like_security_config", null, new LikeMonitor$1(this));
    }

    // Counts a like; once the limit is reached, shows the verify dialog and returns true.
    public final boolean tryConsume() {
        boolean ret = true;
        // Measures the time since the previous call, not since the window began: with one call
        // every hour and a one-day cycle, this check never resets.
        if (SystemClock.elapsedRealtime() - this.startTime > this.resetCycle) {
            resetCount();
        }
        this.startTime = SystemClock.elapsedRealtime();
        // Returns false while under the limit and counts this like; at the limit the count is not
        // raised.
        if (this.currentCount < this.maxCount) {
            ret = false;
            this.currentCount++;
        } else if (!this.dialogShowing) {
            LikeVerifyDialog likeVerifyDialog = new LikeVerifyDialog(VarComponent.getFallbackActivity());
            likeVerifyDialog.setOnDismissListener(new LikeMonitor$2(this));
            likeVerifyDialog.show();
            this.dialogShowing = true;
            ret = true;
        }
        return ret;
    }

    public static LikeMonitor getInstance() {
        return LikeMonitor$SingletonCreator.instance;
    }

    /**
     * The count survives a restart only if this is called, and resetIfExpired relies on the time
     * stored here.
     */
    public final void saveState() {
        this.mSharedPreferences.edit().putInt(currentCountKey, this.currentCount).apply();
        this.mSharedPreferences.edit().putLong(lastUpdateTimeKey, System.currentTimeMillis()).apply();
    }
}
