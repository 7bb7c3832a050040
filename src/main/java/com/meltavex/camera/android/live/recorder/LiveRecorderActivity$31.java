/*
 * Runnable that, when a save helper exists, calls access$8100 with false and then executes the
 * helper; with no helper it does nothing.
 */
package com.meltavex.camera.android.live.recorder;

class LiveRecorderActivity$31 implements Runnable {
    private LiveRecorderActivity device;

    LiveRecorderActivity$31(LiveRecorderActivity activity) {
        this.device = activity;
    }

    @Override
    public void run() {
        if (this.device.saveHelper != null) {
            LiveRecorderActivity.access$8100(this.device, false);
            this.device.saveHelper.execute();
        }
    }
}
