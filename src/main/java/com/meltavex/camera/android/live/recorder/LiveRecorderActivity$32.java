/*
 * Background loop that, while canRefresh is true and isFinished is false, posts a
 * LiveRecorderActivity$33 snapshot task to the UI thread and then sleeps five seconds.
 */
package com.meltavex.camera.android.live.recorder;

/**
 * 直播期间每隔5秒在主线程执行一次状态记录.
 */

 class LiveRecorderActivity$32 implements Runnable {

     private LiveRecorderActivity activity;

     LiveRecorderActivity$32(LiveRecorderActivity activity) {
        this.activity = activity;
     }

    @Override
    public void run() {
        while (activity.canRefresh && !activity.isFinished) {
            activity.runOnUiThread(new LiveRecorderActivity$33(activity));
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                // An interrupt is only printed, so the loop carries on for as long as both flags
                // allow.
                e.printStackTrace();
            }
        }
    }
}
