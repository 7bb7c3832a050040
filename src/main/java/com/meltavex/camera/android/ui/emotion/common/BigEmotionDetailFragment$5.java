/*
 * Resets the page's package to not downloaded when the retry icon is clicked. A held task is
 * removed from the shared map and cancelled, and progress is zeroed on both the package and the
 * ring. The status is then set to 2, and the relink-and-draw sequence used by updateView repaints
 * the button. The method reads and writes the fragment's emotionPkg, downloadTask and
 * downloadTasks fields, and emotionPkg must be non-null when the icon is clicked.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

/**
 * Retry icon: cancels any download for this id and resets the package to not downloaded. Does
 * nothing when mStatus is 0.
 */
class BigEmotionDetailFragment$5 implements View.OnClickListener {
    BigEmotionDetailFragment$5( BigEmotionDetailFragment fragmen ){
        fragment = fragmen;
    }

    private BigEmotionDetailFragment fragment;
    @Override
    public void onClick(View view) {
        // Every status other than 0 goes through the reset, including 2 and any unknown value.
        if (fragment.emotionPkg.mStatus != 0) {
            // cancel download msg and reset status
            if( fragment.downloadTask != null ){
                // Removed from the shared map before cancel, so the lookup below cannot relink the
                // cancelled task.
                fragment.downloadTasks.remove(fragment.emotionId);
                fragment.downloadTask.cancel();
                // Clearing the field means later repaints look the task up again instead of
                // holding on to the cancelled one.
                fragment.downloadTask = null;
            }
            // Reset directly, because the state drawing skips a progress of 0 and would leave the
            // old ring.
            fragment.emotionPkg.mProgress = 0;
            // A failure in setProgress is printed and dropped. mProgress is already 0 either way.
            try {
                fragment.progressBar.setProgress(0f);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Status 2 brings back the download or VIP button.
            fragment.emotionPkg.mStatus = 2;
            Methods.logInfo("emotionqbb", "updateView");
            Methods.logInfo("emotionqbb", "mEmotionPkg: " + fragment.emotionPkg);
            // After the removal above this lookup normally finds nothing, and only the button is
            // redrawn.
            fragment.downloadTask = fragment.downloadTasks.get(fragment.emotionPkg.id);
            // If a task is still registered under the package id, it is pointed at this page's
            // handler. Its later messages can then repaint over this reset.
            if (fragment.downloadTask != null) {
                if (fragment.downloadTask.getHandler() == null || fragment.downloadTask.getHandler() != fragment.mHandler) {
                    Methods.logInfo("emotionqbb1", "detail downloadTask.setViewWeakReference(mHandler)");
                    fragment.downloadTask.setHandler(fragment.mHandler);
                }
            }
            // mStatus was just set to 2, so case 2 is the branch taken here.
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
                if (fragment.actionButton.getVisibility() == View.VISIBLE) {
                    fragment.actionButton.setVisibility(View.GONE);
                }
                if (fragment.progressLayout.getVisibility() == View.GONE) {
                    fragment.progressLayout.setVisibility(View.VISIBLE);
                }
                fragment.progressLayout.getMeasuredWidth();
                float progress = fragment.emotionPkg.mProgress / 100f;
                if (progress != 0) {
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
                // Example: vipOnly true with Variables.isVip false shows the VIP label and enables
                // the button. Any other pair shows 免费下载.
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
        }
    }

}
