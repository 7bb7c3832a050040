/*
 * Background loop that plays the reward frames at about ten per second, then sends message 0 to
 * the dialog's handler.
 */
package com.meltavex.camera.android.like;

import android.os.Message;

import com.meltavex.camera.android.img.ImageUtil;

class LikeRewardAnimDialog$3 implements Runnable {
    private LikeRewardAnimDialog dialog;

    LikeRewardAnimDialog$3(LikeRewardAnimDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        while (LikeRewardAnim.frameIndex < LikeRewardAnim.frameResIds.length - 1) {
            try {
                // Sleeps for the rest of a 100 ms period after the last load. For example, a 30 ms
                // load sleeps 70 ms, and a load over 100 ms sleeps 0.
                if (dialog.rewardAnim.frameLoadMillis > 100) {
                    Thread.sleep(0);
                } else {
                    Thread.sleep(100 - dialog.rewardAnim.frameLoadMillis);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            LikeRewardAnim.frameIndex++;
            dialog.rewardAnim.start = System.currentTimeMillis();
            dialog.rewardAnim.currentFrame = ImageUtil.loadBitmap(LikeRewardAnim.frameResIds[LikeRewardAnim.frameIndex]);
            dialog.rewardAnim.end = System.currentTimeMillis();
            dialog.rewardAnim.frameLoadMillis = dialog.rewardAnim.end - dialog.rewardAnim.start;
            // postInvalidate is used because this runs off the main thread.
            dialog.rewardAnim.postInvalidate();
        }
        Message msg = dialog.handler.obtainMessage();
        msg.what = 0;
        dialog.handler.sendMessage(msg);
    }
}
