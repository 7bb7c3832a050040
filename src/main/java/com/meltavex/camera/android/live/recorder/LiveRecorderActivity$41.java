/*
 * UI task that shows a confirm dialog with the given message, passing LiveRecorderActivity$41$1 as
 * the first listener, which ends the live, and LiveRecorderActivity$41$2 as the second, which only
 * dismisses.
 */
package com.meltavex.camera.android.live.recorder;

 class LiveRecorderActivity$41 implements Runnable {
     final LiveRecorderActivity activity;
     private String msg;

     LiveRecorderActivity$41(LiveRecorderActivity activity,String msg) {
     this.activity = activity;
     this.msg=msg;
   }
    @Override
    public void run() {
        activity.dialogHelper.showConfirmDialog(activity, new LiveRecorderActivity$41$1(this),
                new LiveRecorderActivity$41$2(this), true, msg);
    }
}
