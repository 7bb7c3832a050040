/*
 * Once the final frame is drawn, schedules the timer task to run at once and then every 1000 ms
 * until the timer is cancelled.
 */
package com.meltavex.camera.android.like;

class LikeRewardAnimDialog$2 implements LikeRewardAnim$AnimListener {
    final LikeRewardAnimDialog dialog;

    LikeRewardAnimDialog$2(LikeRewardAnimDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationFinished() {
        dialog.timer.schedule(new LikeRewardAnimDialog$2$1(this), 0, 1000);
    }
}
