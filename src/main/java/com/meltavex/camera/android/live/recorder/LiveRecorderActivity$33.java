/*
 * Snapshot task, run on the UI thread, that writes the room's activity ID, room ID, push URL,
 * elapsed seconds, current wall-clock time and an encoder flag through saveHelper between start()
 * and stop().
 */
package com.meltavex.camera.android.live.recorder;

 class LiveRecorderActivity$33 implements Runnable {
    private LiveRecorderActivity activity;

    LiveRecorderActivity$33(LiveRecorderActivity activity) {
        this.activity = activity;
     }

    @Override
    public void run() {
        if (activity.canRefresh && !activity.isFinished) {
            // start() must come before the puts and stop() after them; if the live state changes
            // while the puts run, stop() is not called here.
            activity.saveHelper.start();
            activity.saveHelper.putString("activityID", activity.roomInfo.activityId);
            activity.saveHelper.putLong("liveRoomID", activity.roomInfo.id);
            activity.saveHelper.putString("PushUrl", activity.roomInfo.pushUrl);
            activity.saveHelper.putLong("calculateTime", activity.elapsedSeconds);
            activity.saveHelper.putLong("currentTime", System.currentTimeMillis());
            // hardware_encode is true exactly when getEncodeMethod() returns 0.
            activity.saveHelper
                    .putBoolean("hardware_encode", activity.recorderConfig.getEncodeMethod() == 0);

            //提交前再确认一次仍在直播中.
            if (activity.canRefresh && !activity.isFinished) {
                activity.saveHelper.stop();
            }
        }
    }
}
