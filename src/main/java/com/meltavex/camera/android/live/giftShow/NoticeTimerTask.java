/*
 * Runs when the manager posts it, then moves to the UI thread to take the head of the manager's
 * noticeQueue and give it to the barrage view, which also receives the manager.
 */
package com.meltavex.camera.android.live.giftShow;

import java.util.TimerTask;

class NoticeTimerTask extends TimerTask {
    final LiveNoticeShowManager manager;

    NoticeTimerTask(LiveNoticeShowManager liveNoticeShowManager) {
        this.manager = liveNoticeShowManager;
    }

    @Override
    public void run() {
        // 在主线程中取出队首公告并显示
        this.manager.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (manager.noticeQueue != null && manager.noticeQueue
                        .size() > 0) {
                    LiveNoticeData liveNoticeData = manager.noticeQueue.get(0);
                    // A head already marked read stays in place, so later runs find it again and
                    // show nothing.
                    if (!liveNoticeData.isRead) {
                        liveNoticeData.isRead = true;
                        // The notice is counted and removed before showNotice, so the view sees a
                        // queue that no longer holds it.
                        NoticeTimerTask.this.manager.shownCount++;
                        NoticeTimerTask.this.manager.noticeQueue
                                .remove(liveNoticeData);
                        manager.barrageView.showNotice(liveNoticeData,
                                0, NoticeTimerTask.this.manager);
                    }
                }
            }
        });
    }
}
