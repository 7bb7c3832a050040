/*
 * Applies one progress callback on the UI thread. It writes the progress and status it was built
 * with into the fragment's package, then points the current download task for that package id at
 * the fragment's handler. Finally it redraws the action area from the new status. It reaches the
 * fragment only through its owner, the $2 progress listener, and shares the fragment's package,
 * task map and views with the handler and the click listeners.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

/**
 * UI-thread step for one progress callback. It carries the progress and status values captured
 * when the callback fired.
 */
class BigEmotionDetailFragment$2$1 implements Runnable {
    /**
     * A percentage. It is divided by 100 before it is drawn on the ring.
     */
    private int progress;
    /**
     * Uses the mStatus codes: 0 downloaded, 1 downloading, 2 not downloaded.
     */
    private int status;
    private BigEmotionDetailFragment$2 owner;
    
    /**
     * The progress comes first (i1) and the status second (i2). Passing them in the other order
     * would store each value in the wrong field.
     */
    BigEmotionDetailFragment$2$1( BigEmotionDetailFragment$2 owner,int i1, int i2 ){
        this.owner = owner;
        progress = i1;
        status = i2;
    }

    @Override
    public void run() {
        Methods.logInfo("emotionqbb", "onProgressChange");

        Methods.logInfo("emotionqbb", "progress: " + progress + ", status: " + status);
        Methods.logInfo("emotionqbb", "-------------------------------");
        // Both fields are written before the repaint, so the switch below and any later handler
        // repaint read the same values.
        owner.fragment.emotionPkg.mProgress = progress;
        owner.fragment.emotionPkg.mStatus = status;
        Methods.logInfo("emotionqbb", "updateView");
        Methods.logInfo("emotionqbb", "mEmotionPkg: " + owner.fragment.emotionPkg);
        // Relinking here lets a task started from another page report to this page.
        owner.fragment.downloadTask = owner.fragment.downloadTasks.get(owner.fragment.emotionPkg.id);
        if (owner.fragment.downloadTask != null) {
            // A task is relinked only when it lacks this page's handler, so repeated callbacks do
            // not set the same handler again each time.
            if (owner.fragment.downloadTask.getHandler() == null || owner.fragment.downloadTask.getHandler() != owner.fragment.mHandler) {
                Methods.logInfo("emotionqbb1", "detail downloadTask.setViewWeakReference(mHandler)");
                owner.fragment.downloadTask.setHandler(owner.fragment.mHandler);
            }
        }
        switch (owner.fragment.emotionPkg.mStatus) {
        // Besides the downloaded look, status 0 installs a new $6 click listener. After a download
        // finishes, clicks therefore stop going to the download listener.
        case 0:
            if (owner.fragment.actionButton.getVisibility() == View.GONE) {
                owner.fragment.actionButton.setVisibility(View.VISIBLE);
            }
            if (owner.fragment.progressLayout.getVisibility() == View.VISIBLE) {
                owner.fragment.progressLayout.setVisibility(View.GONE);
            }
            owner.fragment.actionButton.setText("已下载");
            owner.fragment.actionButton.setTextColor(owner.fragment.getResources().getColor(R.color.setting_diy_download_green_color));
            owner.fragment.actionButton.setBackgroundResource(R.drawable.download_emmotion_downloaded_bg_normal);
            owner.fragment.actionButton.setOnClickListener(new BigEmotionDetailFragment$6(owner.fragment));
            break;
        case 1:
            // The button is hidden while the ring shows, so it cannot be clicked during a
            // download.
            if (owner.fragment.actionButton.getVisibility() == View.VISIBLE) {
                owner.fragment.actionButton.setVisibility(View.GONE);
            }
            if (owner.fragment.progressLayout.getVisibility() == View.GONE) {
                owner.fragment.progressLayout.setVisibility(View.VISIBLE);
            }
            owner.fragment.progressLayout.getMeasuredWidth();
            // Example: a progress of 37 draws 0.37 of the ring. A value of 0 keeps the previous
            // drawing.
            float progress = owner.fragment.emotionPkg.mProgress / 100f;
            if (progress != 0) {
                // A failure in setProgress is printed and dropped, and the ring keeps its last
                // value.
                try {
                    owner.fragment.progressBar.setProgress(progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        case 2:
            if (owner.fragment.actionButton.getVisibility() == View.GONE) {
                owner.fragment.actionButton.setVisibility(View.VISIBLE);
            }
            if (owner.fragment.progressLayout.getVisibility() == View.VISIBLE) {
                owner.fragment.progressLayout.setVisibility(View.GONE);
            }
            // Example: a vipOnly package, seen by a user whose Variables.isVip is false, gets the
            // VIP label and an enabled button. Every other pair of flags gets 免费下载.
            if (owner.fragment.emotionPkg.vipOnly && !Variables.isVip) {
                owner.fragment.actionButton.setText(R.string.diy_upload_image_vip_upload);
                owner.fragment.actionButton.setEnabled(true);
                owner.fragment.actionButton.setBackgroundResource(R.drawable.download_emmotion_vip_normal);
            } else {
                owner.fragment.actionButton.setText("免费下载");
                owner.fragment.actionButton.setBackgroundResource(R.drawable.download_emmotion_download_bg_normal);
            }
            break;
        // For any other status the fields above are still written, but nothing is redrawn.
        default:
            break;
        }
    }

}
