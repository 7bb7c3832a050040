/*
 * Tracks the wait before the lucky bag can be bought again, keeping the end time and a can-buy
 * flag in SettingManager and driving the on-screen countdown with LiveTimeCounterUtil and a
 * LuckyBagUtil$1 listener. Remaining time is derived from the stored end time minus the current
 * clock, so it can be negative; any value at or below 0 means the bag is buyable.
 */
package com.meltavex.camera.android.live.util;

import android.app.Activity;

import com.meltavex.camera.android.settingManager.SettingManager;

import java.lang.ref.WeakReference;

/**
 * 幸运礼物倒计时工具类
 */

public class LuckyBagUtil {
    private static final String TAG = LuckyBagUtil.class.getSimpleName();
    private int tickIntervalMillis = 1 * 1000;
    public long remainingMillis = defaultIntervalMillis;
    public boolean canBuy = true;
    public LiveTimeCounterUtil countDownTimer;
    public WeakReference<Activity> activityRef;

    public static int defaultCount = 520;
    public static long defaultIntervalMillis = 30 * 1000;

    /**
     * The persisted flag counts only while the end time is still ahead; an expired end time resets
     * the flag to buyable.
     */
    public LuckyBagUtil(WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
        canBuy = SettingManager.getInstance().canBuyLuckyBag();
        if (getRemainingMillis() <= 0) {
            canBuy = true;
            SettingManager.getInstance().setCanBuyLuckyBag(canBuy);
        }
    }

    private LiveTimeCounterUtil$UpdateUi createUpdateUi() {
        return new LuckyBagUtil$1(this);
    }

    public final void refresh() {
        canBuy = SettingManager.getInstance().canBuyLuckyBag();
        if (getRemainingMillis() <= 0) {
            canBuy = true;
            SettingManager.getInstance().setCanBuyLuckyBag(canBuy);
        } else {
            startWithRemaining(getRemainingMillis());
        }
    }

    /**
     * 以默认时长重新开始倒计时
     */

    public final void resetAndStart() {
        SettingManager.getInstance().setCanBuyLuckyBag(false);
        canBuy = false;
        remainingMillis = defaultIntervalMillis;
        restartCountDown();

    }

    public static void resetEndTime() {
        SettingManager.getInstance().setLastBuyLuckyBag(0l);
    }

    /**
     * For example, an end time 12500 ms ahead returns 12500, and an end time of 0 set by
     * resetEndTime returns a negative number.
     */
    public static long getRemainingMillis() {
        long now = System.currentTimeMillis();
        long remainingMillis = SettingManager.getInstance().getLastBuyLuckyBag() - now;
        return remainingMillis;
    }

    public static void setEndTime(long endTime) {
        SettingManager.getInstance().setLastBuyLuckyBag(endTime);
    }

    /**
     * Stops the old timer before replacing it, since an abandoned timer would keep posting ticks
     * and broadcasting stale counts.
     */
    public final void restartCountDown() {
        if (countDownTimer == null) {
            countDownTimer = new LiveTimeCounterUtil(remainingMillis,
                    tickIntervalMillis, createUpdateUi());
        } else {
            countDownTimer.stop();
            countDownTimer = new LiveTimeCounterUtil(remainingMillis,
                    tickIntervalMillis, createUpdateUi());
        }

    }

    public final void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }
    }


    /**
     * 以给定的剩余时长重新开始倒计时
     */
    public final void startWithRemaining(long intervalMillis) {
        SettingManager.getInstance().setCanBuyLuckyBag(false);
        canBuy = false;
        // With the 1000 ms tick, 12500 ms becomes 12 ticks by integer division. onTick receives 12
        // at once, then 11 down to 0, one per second.
        remainingMillis = intervalMillis;
        restartCountDown();
    }

    public final void setRemainingMillis(long intervalMillis) {
        remainingMillis = intervalMillis;
    }
}
