/*
 * Drives comments and gift records for a replay by polling in fixed windows that follow a playback
 * position. onResume posts a repeating task through the manager. Each tick turns startTime plus
 * seekPosition into an absolute window, caps it at the replay's end, and requests comments with
 * the listener built in initCallback. That listener parses the reply, drops blocked users and
 * appends the rest to the manager's pending queue. The tick also asks the gift manager for the
 * matching seconds, then advances the position. seekTo moves the position between ticks,
 * setReplayEnded suspends fetching while ticks continue, and stopPolling ends both.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.giftShow.LiveGiftShowManager;
import com.meltavex.camera.android.live.service.LiveRoomService;
import com.meltavex.camera.android.live.util.INetResponseWrapperForLive;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

public class VODCommentHelper extends CommentHelper {
    String TAG = VODCommentHelper.class.getName();
    /**
     * Shared by all instances; it is both the delay between ticks and the width of each requested
     * window, in milliseconds.
     */
    static long pollIntervalMs = (long) 3000;
    public long startTime = 0;
    public long duration = 0;
    public boolean seekEnabled = false;
    boolean stopped = false;
    boolean replayEnded = false;
    /**
     * Playback offset in milliseconds from startTime; ticks advance it and seekTo overwrites it.
     */
    long seekPosition = 0;
    /**
     * windowStart and windowEnd are absolute timestamps (startTime plus offset) for the range of
     * the current request.
     */
    long windowStart = 0;
    long windowEnd = 0;
    private LiveGiftShowManager giftShowManager;
    private boolean pending;
    private Runnable pollTask;

    public VODCommentHelper(LiveCommentManager manager) {
        super(manager);
    }

    private void createPollTask() {
        pollTask = new Runnable() {
            @Override
            public void run() {
                if (!replayEnded && !stopped) {
                    // A negative seek is clamped to 0 so the window never starts before startTime.
                    if (seekPosition < 0) {
                        seekPosition = 0;
                    }
                    Methods.logInfo(TAG + "sam.lee", String.valueOf(duration));
                    // Nothing is requested while the position is at or past duration, but the
                    // task still reschedules so a later seekTo or duration update resumes polling.
                    if (seekPosition >= duration) {
                        manager.postDelayed(pollIntervalMs, this);
                        return;
                    }
                    // Example: startTime 10000, seekPosition 4500, duration 6000 gives a window of
                    // 14500 to 17500, which the cap below cuts to 16000.
                    windowStart = startTime + seekPosition;
                    windowEnd = windowStart + pollIntervalMs;
                    new StringBuilder("开始：").append(windowStart).append("截至：").append(windowEnd);
                    // Keeps the last window inside the replay; without this cap, requests would
                    // reach past its end.
                    if (windowEnd > startTime + duration) {
                        windowEnd = startTime + duration;
                    }

                    if (!stopped) {
                        final VODCommentHelper commentHelper = VODCommentHelper.this;
                        // 获取对应区间内弹幕消息
                        commentHelper.requestComments(commentHelper.windowStart, commentHelper.windowEnd);
                    }

                    // The cast applies before the division, so this is the whole second of the
                    // offset; 4500 ms gives second 4 and a gift range of 4 to 7, which spans the
                    // 3-second interval.
                    int index = (int) seekPosition / 1000; // 获取对应第几秒

                    if (!stopped) {
                        showGiftRange(index, index + 3);
                    }
                    // Usually moves the offset forward by one interval. After a capped window it
                    // equals duration, so the next tick takes the early-return branch and only
                    // reschedules.
                    seekPosition = windowEnd - startTime;
                }
                // Rescheduling also happens while replayEnded is true, so clearing that flag
                // resumes fetching without a new post.
                if (!stopped) {
                    manager.postDelayed(pollIntervalMs, this);
                }
            }
        };
    }

    @Override
    public final void initCallback() {
        super.initCallback();
        // Assigned after the superclass setup, so this handler is the one requestComments passes
        // along.
        listener = new INetResponseWrapperForLive() {

            @Override
            public final void onFailedResponse(INetRequest req, JsonValue error) {
                super.onFailedResponse(req, error);
            }

            @Override
            public final void onSuccess(JsonObject response) {
                // A missing or empty comment_list queues nothing, since ls stays empty.
                JsonArray ja = response.getJsonArray("comment_list");
                ArrayList<LiveCommentData> ls = new ArrayList<LiveCommentData>();
                if (ja != null && ja.size() > 0) {
                    int len = ja.size();
                    for (int i = 0; i < len; i++) {
                        LiveCommentData lcd = new LiveCommentData();
                        // Each element is cast straight to an object, so the reply must list
                        // objects.
                        JsonObject jo = (JsonObject) ja.get(i);
                        lcd.userId = jo.getNum("user_id");
                        // 被屏蔽用户发言，移除
                        if (manager.isUserBlocked(lcd.userId)) {
                            continue;
                        }
                        lcd.userName = jo.getString("user_name");
                        lcd.headUrl = jo.getString("head_url");
                        lcd.commentId = jo.getNum("id");
                        lcd.commentText = jo.getString("content");
                        lcd.parseStarLevel(jo);
                        lcd.parseLiveVipInfo(jo);
                        lcd.parseGuardInfo(jo);
                        ls.add(lcd);
                    }
                    new StringBuilder("队列里的数据：").append(manager.commentDatas.size());
                }
                // Comments are appended to the manager's pending queue rather than shown here, so
                // the manager controls when they appear.
                manager.pendingQueue.addAll(ls);
            }
        };
    }

    /**
     * Uses the same parsing and block filter as the success handler, but returns the list to the
     * caller instead of queueing it.
     */
    public final ArrayList<LiveCommentData> parseComments2(JsonArray ja) {
        ArrayList<LiveCommentData> ls = new ArrayList<LiveCommentData>();
        if (ja != null && ja.size() > 0) {
            int len = ja.size();
            for (int i = 0; i < len; i++) {
                LiveCommentData lcd = new LiveCommentData();
                JsonObject jo = (JsonObject) ja.get(i);
                lcd.userId = jo.getNum("user_id");
                // 被屏蔽用户发言，移除
                if (manager.isUserBlocked(lcd.userId)) {
                    continue;
                }
                lcd.userName = jo.getString("user_name");
                lcd.headUrl = jo.getString("head_url");
                lcd.commentId = jo.getNum("id");
                lcd.commentText = jo.getString("content");
                lcd.parseStarLevel(jo);
                lcd.parseLiveVipInfo(jo);
                lcd.parseGuardInfo(jo);
                ls.add(lcd);
            }
            new StringBuilder("队列里的数据：").append(manager.commentDatas.size());
        }
        return ls;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The task is built once and reused, so every later resume posts the same Runnable; the
        // first tick comes one interval after the resume.
        if (pollTask == null) {
            createPollTask();
        }
        manager.postDelayed(pollIntervalMs, pollTask);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
    }

    /**
     * 告诉请求线程，不需要再请求下一个列表
     */
    public final void stopPolling() {
        // After this flag is set, a running tick skips its requests and does not reschedule, so
        // polling ends after at most one more run.
        stopped = true;
    }

    public final void setGiftShowManager(LiveGiftShowManager giftShowManager) {
        this.giftShowManager = giftShowManager;
    }

    public final void setReplayEnded(boolean end) {
        this.replayEnded = end;
    }

    /**
     * Takes effect on the next tick, which builds its window from this offset.
     */
    public final void seekTo(long msec) {
        this.seekPosition = msec;
        new StringBuilder("seek后").append(msec);
    }

    public final void requestComments(long fromMs, long toMs) {
        // Rejects negative bounds and reversed ranges; equal bounds still send a request.
        if (fromMs < 0 || toMs < 0 || toMs - fromMs < 0) {
            return;
        }
        LiveRoomService.getComments(pageSize, roomId, fromMs, toMs, false, listener);
    }

    public final void showGiftRange(long fromS, long toS) {
        // Same guard as requestComments, applied to seconds. With no gift manager set, the call
        // does nothing.
        if (fromS < 0 || toS < 0 || toS - fromS < 0) {
            return;
        }
        if (giftShowManager != null) {
            // 显示对应区间的礼物
            giftShowManager.requestGiftRecords(fromS, toS);
        }
    }
}
