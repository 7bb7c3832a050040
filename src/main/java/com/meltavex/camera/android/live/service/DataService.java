/*
 * Entry points that keep a live room's like count in step with the server, plus display formatting
 * for counts. fetchLikeCount requests the room and passes the reply to DataService$1. On the UI
 * thread, that reply decides whether animateVideoLikes or animateRecorderLikes runs. Each of those
 * queues a paced worker on the screen's own thread pool. formatCount and formatLargeCount turn raw
 * counts into short display text.
 */
package com.meltavex.camera.android.live.service;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.like.LikeData;
import com.meltavex.camera.android.live.BaseLiveRoomFragment;
import com.meltavex.camera.android.live.LiveRoomInfo;
import com.meltavex.camera.android.live.LiveVideoActivity;
import com.meltavex.camera.android.live.recorder.LiveRecorderActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Random;

public class DataService {
    private static String TAG = "DataService";
    private static final Random random = null;
    public static boolean enabled = false;

    static {
        new Random();
    }

    public static void fetchLikeCount(final Activity activity,
                                      final BaseLiveRoomFragment fragment, final LiveRoomInfo roomInfo,
                                      final LikeData likeData, final TextView likeCountView,
                                      final ImageView likeIcon) {
        // The response object is built even when roomInfo is null, but then no request is sent and
        // nothing updates.
        DataService$1 response = new DataService$1(activity, likeCountView, fragment, roomInfo, likeData, likeIcon);
        if (roomInfo != null) {
            LiveRoomService.getLiveRoom(roomInfo.id, 1, 1, false, response);
        }
    }

    public static void animateVideoLikes(final LiveVideoActivity activity,
                                         final FrameLayout layout, final View view, final long times,
                                         final long totalLikes, final LikeData likeData) {
        // Work is queued only while the pool accepts tasks; with a null activity or a shut-down
        // pool the update is dropped and the local total is unchanged.
        if (activity != null && !activity.threadPool.isShutdown()) {
            activity.threadPool.execute(new DataService$2(totalLikes, times, activity, likeData, layout, view));
        }
    }

    public static void animateRecorderLikes(final LiveRecorderActivity activity,
                                            final TextView likeCountView, final long times, final long totalLikes,
                                            final LikeData likeData) {
        if (activity != null) {
            // Needs a non-null executor that is not shut down; otherwise the update is dropped.
            if (activity.executor != null && !activity.executor.isShutdown()) {
                activity.executor.execute(new DataService$3(totalLikes, times, activity, likeData, likeCountView));
            }
        }
    }

    /**
     * 格式化人数和赞数,显示1w,1.2w
     */
    public static String formatCount(long count) {
        String countString = "0";
        DecimalFormat format = new DecimalFormat("####.#");
        // Below 10000 the plain number is returned, for example 9999 gives "9999"; negative counts
        // also take this branch.
        if (count >= 10000) {
            // From 10000 up, counts are shown in units of 10000 with a w suffix: 12345 becomes
            // 1.2345, which ####.# formats as 1.2w, and 10000 gives 1w.
            double countDecimal = count / 10000.0;
            // Above 100 units, that is counts over 1000000, the fraction is truncated by the int
            // cast: 1234567 gives 123w, while 1000000 still goes through the format and gives
            // 100w.
            if (countDecimal > 100) {
                countString = (int) countDecimal + "w";
            } else {
                countString = format.format(countDecimal) + "w";
            }
        } else {
            countString = count + "";
        }
        return countString;
    }

    /**
     * 格式化人数和赞数,超过一亿时以亿为单位显示
     */
    public static String formatLargeCount(long count) {
        String countString = "0";
        // Only counts strictly above 100000000 switch to the 亿 unit; exactly 100000000 is printed
        // as is.
        if (count > 100000000) {
            BigDecimal decimal = new BigDecimal(count / 100000000.0);
            // The quotient is cut, not rounded, to four decimals, and the double drops trailing
            // zeros: 200000001 gives 2.00000001, then 2.0000, shown as 2.0亿.
            countString = decimal.setScale(4, BigDecimal.ROUND_DOWN).doubleValue() + "亿";
        } else {
            countString = count + "";
        }
        return countString;
    }
}
