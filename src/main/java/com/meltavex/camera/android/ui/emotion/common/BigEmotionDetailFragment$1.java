/*
 * Repaints the detail page's action area whenever a download task sends message 0 to the
 * fragment's mHandler. It looks up the task stored in the shared map under the package id and
 * points that task at this handler. It then draws one of three looks from the package's mStatus:
 * downloaded, progress ring, or download/VIP button. All state is shared with the fragment through
 * its package-level fields, so emotionPkg and the views must already be set when a message
 * arrives, because emotionPkg.id is read without a null check.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

/**
 * Handler given to the download task. Message 0 repaints the button from the package's current
 * mStatus and mProgress. Other message codes change nothing.
 */
class BigEmotionDetailFragment$1 extends Handler {
    /**
     * Keeps the fragment itself, so each message reads the fragment's live fields instead of
     * values captured at construction.
     */
    BigEmotionDetailFragment$1( BigEmotionDetailFragment fragment ){
        this.fragment = fragment;
    }

    private BigEmotionDetailFragment fragment;

    @Override
    public void handleMessage(Message msg) {
        // Only msg.what is read. The arg fields and obj are ignored, so a task only has to send an
        // empty message with what = 0 to trigger a redraw.
        switch (msg.what) {
        case 0:
            Methods.logInfo("emotionqbb1", "detail handleMessage");
            Methods.logInfo("emotionqbb", "updateView");
            Methods.logInfo("emotionqbb", "mEmotionPkg: " + fragment.emotionPkg);
            // The task is fetched by package id each time, since the map entry may have been
            // replaced or removed since the last repaint.
            fragment.downloadTask = fragment.downloadTasks.get(fragment.emotionPkg.id);
            if (fragment.downloadTask != null) {
                // A task whose handler is null or belongs to another page is pointed at this page.
                // A task that already holds mHandler is left as it is.
                if (fragment.downloadTask.getHandler() == null || fragment.downloadTask.getHandler() != fragment.mHandler) {
                    Methods.logInfo("emotionqbb1", "detail downloadTask.setViewWeakReference(mHandler)");
                    fragment.downloadTask.setHandler(fragment.mHandler);
                }
            }
            // Same state drawing as updateView. A change to any one state look has to be made in
            // every copy.
            switch (fragment.emotionPkg.mStatus) {
            case 0:
                // Status 0 shows the button, hides the ring, turns the text green and installs a
                // new $6 listener. That listener replaces the one set in initView, so later clicks
                // no longer reach the download listener.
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
                // Status 1 hides the button and shows the progress ring in its place.
                if (fragment.actionButton.getVisibility() == View.VISIBLE) {
                    fragment.actionButton.setVisibility(View.GONE);
                }
                if (fragment.progressLayout.getVisibility() == View.GONE) {
                    fragment.progressLayout.setVisibility(View.VISIBLE);
                }
                fragment.progressLayout.getMeasuredWidth();
                // Percentage to fraction, e.g. 80 becomes 0.8. A value of 0 leaves the ring
                // unchanged.
                float progress = fragment.emotionPkg.mProgress / 100f;
                if (progress != 0) {
                    // An exception from setProgress is printed and swallowed. The ring keeps its
                    // last value and the handler goes on running.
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
                // The choice depends on two flags. Example: vipOnly true with Variables.isVip
                // false gives the VIP label and an enabled button. vipOnly true with isVip true
                // gives 免费下载. Any text color set by status 0 is not reset here.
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
            break;
        default:
            break;
        }
        // The base handler is called after the repaint, whatever the message code.
        super.handleMessage(msg);
    }
}
