/*
 * Keeps static millisecond stopwatch state for timing stages of work. startTiming sets both the
 * start stamp and the segment stamp, logSegment measures the time since the previous segment and
 * since the start and then moves the segment stamp forward, and getEndTime reports the total time
 * since the start.
 */
package com.meltavex.camera.android.live;

public class CaculateTimeUtil
{
    private static String TAG = "计时";

    /**
     * Stamp of the most recent startTiming or logSegment call; it is the base for each per-segment
     * difference.
     */
    private static long lastSegmentTime = 0;

    /**
     * Both stamps begin at 0, so calls made before startTiming measure from the epoch.
     */
    public static long beginTime = 0;

    public static void startTiming(String msg)
    {
        lastSegmentTime = System.currentTimeMillis();
        beginTime = lastSegmentTime;
        new StringBuilder().append(msg).append("开始：").append(beginTime);
    }

    /**
     * Start at 1000 and call at 1250: both the segment and the total are 250 ms. A second call at
     * 1400 gives 150 for the segment and 400 in total.
     */
    public static void logSegment(String msg)
    {
        long nowTime = System.currentTimeMillis();
        new StringBuilder("上一阶段计时：").append(msg).append("结束：")
                .append(nowTime - lastSegmentTime).append("毫秒");
        new StringBuilder("起始阶段计时：").append(msg).append("结束：")
                .append(nowTime - beginTime).append("毫秒");
        lastSegmentTime = nowTime;
    }

    /**
     * Returns the milliseconds since startTiming and does not reset either stamp.
     */
    public static long getEndTime()
    {
        long nowTime = System.currentTimeMillis();
        return nowTime - beginTime;
    }
}
