/*
 * Starts a download of the page's package when the action button is clicked. It first checks three
 * things: a package exists and either it is not vipOnly or Variables.isVip is set; external
 * storage is mounted; and some network is connected. If the first check fails, nothing happens.
 * The other two failures each show a toast. On success the package goes to the download manager
 * singleton, its status becomes 1, and the new task is pointed at the fragment's handler. The
 * action area is then redrawn, so later progress messages and callbacks update this page.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.os.Environment;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

/**
 * Click on the action button. It starts a download and switches the button to the progress ring.
 */
class BigEmotionDetailFragment$4 implements View.OnClickListener {

    BigEmotionDetailFragment$4( BigEmotionDetailFragment fragment ){
        this.fragment = fragment;
    }

    private BigEmotionDetailFragment fragment;
    /**
     * initView installs this listener. Any status-0 redraw replaces it with $6, and from then on
     * this method no longer runs.
     */
    @Override
    public void onClick(View v) {
        // VIP-only packages while online are not downloaded by this click.
        if (fragment.emotionPkg != null
                && (!fragment.emotionPkg.vipOnly
                || Variables.isVip)) {
            // Needs mounted external storage; otherwise a toast asks for an SD card.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // Without a network the network_exception toast is shown, and the package status
                // stays as it was.
                if (Methods.isConnectedAnyNetwork()) {
                    // download() is called before mStatus changes, so the package still holds its
                    // earlier status when the manager receives it.
                    DIYEmotionDownLoadManager.getInstance().download(fragment.emotionPkg);
                    // Status becomes 1 at once, so the ring shows before the first progress
                    // callback arrives.
                    fragment.emotionPkg.mStatus = 1;
                    Methods.logInfo("emotionqbb", "updateView");
                    Methods.logInfo("emotionqbb", "mEmotionPkg: " + fragment.emotionPkg);
                    // The lookup comes after download(), so a task registered by that call gets
                    // this page's handler.
                    fragment.downloadTask = fragment.downloadTasks.get(fragment.emotionPkg.id);
                    if (fragment.downloadTask != null) {
                        if (fragment.downloadTask.getHandler() == null || fragment.downloadTask.getHandler() != fragment.mHandler) {
                            Methods.logInfo("emotionqbb1", "detail downloadTask.setViewWeakReference(mHandler)");
                            fragment.downloadTask.setHandler(fragment.mHandler);
                        }
                    }
                    // mStatus was set to 1 just above, so case 1 is the branch taken here.
                    switch (fragment.emotionPkg.mStatus) {
                    case 0:
                        if (fragment.actionButton.getVisibility() == View.GONE) {
                            fragment.actionButton.setVisibility(View.VISIBLE);
                        }
                        if (fragment.progressLayout.getVisibility() == View.VISIBLE) {
                            fragment.progressLayout.setVisibility(View.GONE);
                        }
                        fragment.actionButton.setText("已下载");
                        fragment.actionButton.setTextColor(fragment.getResources().getColor(R.color.setting_diy_download_green_color));
                        fragment.actionButton.setBackgroundResource(R.drawable.download_emmotion_downloaded_bg_normal);
                        fragment.actionButton.setOnClickListener(new BigEmotionDetailFragment$6(fragment));
                        break;
                    case 1:
                        // Hiding the button also stops a second click from starting another
                        // download while the ring is showing.
                        if (fragment.actionButton.getVisibility() == View.VISIBLE) {
                            fragment.actionButton.setVisibility(View.GONE);
                        }
                        if (fragment.progressLayout.getVisibility() == View.GONE) {
                            fragment.progressLayout.setVisibility(View.VISIBLE);
                        }
                        fragment.progressLayout.getMeasuredWidth();
                        // Right after starting, mProgress is usually still 0, and the ring is then
                        // left untouched.
                        float progress = fragment.emotionPkg.mProgress / 100f;
                        if (progress != 0) {
                            // An exception from setProgress is printed and ignored, and the ring
                            // keeps its previous value.
                            try {
                                fragment.progressBar.setProgress(progress);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 2:
                        if (fragment.actionButton.getVisibility() == View.GONE) {
                            fragment.actionButton.setVisibility(View.VISIBLE);
                        }
                        if (fragment.progressLayout.getVisibility() == View.VISIBLE) {
                            fragment.progressLayout.setVisibility(View.GONE);
                        }
                        if (fragment.emotionPkg.vipOnly && !Variables.isVip) {
                            fragment.actionButton.setText(R.string.diy_upload_image_vip_upload);
                            fragment.actionButton.setEnabled(true);
                            fragment.actionButton.setBackgroundResource(R.drawable.download_emmotion_vip_normal);
                        } else {
                            fragment.actionButton.setText("免费下载");
                            fragment.actionButton.setBackgroundResource(R.drawable.download_emmotion_download_bg_normal);
                        }
                        break;
                    default:
                        break;
                    }
                } else {
                    // When storage or the network check fails, the package, its status and the
                    // views all stay unchanged.
                    Methods.showToast(R.string.network_exception, false);
                }
            } else {
                Methods.showToast("存储空间不足，请先插入SD卡", false);
            }
        }
    }

}
