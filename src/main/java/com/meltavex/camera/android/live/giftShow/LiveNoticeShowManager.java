/*
 * Queues live-room notices parsed from JSON and hands them to a GiftBarrageView one at a time
 * through a shared NoticeTimerTask posted on the application handler. addNotices fills noticeQueue
 * and scheduleNext posts the task after a delay. On the UI thread the task removes the head and
 * passes it to the view along with this manager. stopTimer drops any pending post.
 */
package com.meltavex.camera.android.live.giftShow;

import android.graphics.Typeface;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.live.LiveRoomInfo;
import com.meltavex.camera.android.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

// 调度器：管理直播公告的排队与轮流播放
public class LiveNoticeShowManager {
    public boolean enabled;
    public List<LiveNoticeData> noticeQueue = new ArrayList<LiveNoticeData>();
    private LiveRoomInfo roomInfo;
    private Timer timer = new Timer();
    private TimerTask timerTask = new NoticeTimerTask(this);
    public boolean isRunning;
    public int pendingCount;
    public int shownCount;
    BaseActivity activity;
    GiftBarrageView barrageView;
    private Typeface typeface;

    public LiveNoticeShowManager(BaseActivity hostActivity, LiveRoomInfo liveRoomInfo, GiftBarrageView giftBarrageView,
            boolean enabled) {
        this.activity = hostActivity;
        this.barrageView = giftBarrageView;
        this.enabled = enabled;
        // 加载字体，但返回值未被保存
        Typeface.createFromAsset(this.activity.getAssets(),
                "arial_bold_italic.ttf");
    }

    /**
     * Each parsed notice is queued circleCount times as separate copies. A circleCount of 3 adds
     * three entries, shown on three separate runs, and zero or less adds nothing.
     */
    public final void addNotices(String noticeJson) {
        LiveNoticeData liveNoticeData = LiveNoticeData.parse(noticeJson);
        for (int i = 0; i < liveNoticeData.circleCount; i++) {
            this.noticeQueue.add(liveNoticeData.copy());
        }
    }

    /**
     * The same task instance is posted each time, so each call yields at most one notice after the
     * delay.
     */
    public final void scheduleNext(long delayMillis) {
        RenrenApplication.getApplicationHandler().postDelayed(this.timerTask,
                delayMillis);
    }

    public final void stopTimer() {
        if (this.timerTask != null) {
            RenrenApplication.getApplicationHandler().removeCallbacks(this.timerTask);
            this.timerTask.cancel();
            // Both fields are nulled after cancelling, so a second call does nothing.
            this.timerTask = null;
        }
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }
}
