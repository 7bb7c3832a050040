/*
 * Holds static sync keys, counters and time spans; the static block assigns only oneDayMillis, and
 * incFriendLastUpdateTimeKey has a fixed string.
 */
package com.meltavex.camera.android.utils;

public class FriendSyncFlagIndexUtil {
    private static String friendSyncFlagKey;
    private static String friendSyncTimeKey;
    private static String friendSyncUserKey;
    private static int friendSyncFlagIndex;
    private static int friendSyncVersion;
    private static Long oneHourMillis;
    private static Long oneSecondMillis;
    private static Long tenMinutesMillis;
    private static Long halfHourMillis;
    public static String incFriendLastUpdateTimeKey = "com.meltavex.camera.android.incsync.util.incFriendLastUpdateTimeWhenLoginL";
    public static Long oneDayMillis;

    static {
        Long.valueOf(3600000L);
        Long.valueOf(1000L);
        Long.valueOf(600000L);
        Long.valueOf(1800000L);
        // 24 h × 60 min × 60 s × 1000 ms = 86400000.
        oneDayMillis = 86400000L;
    }
}
