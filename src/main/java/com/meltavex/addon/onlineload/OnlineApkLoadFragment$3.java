/*
 * Positive-button handler of the cancel-download confirmation: it cancels any running download
 * task, so the task's request host reports inactive, then finishes the host activity with
 * RESULT_CANCELED.
 */
package com.meltavex.addon.onlineload;

import android.app.Activity;
import android.view.View;

class OnlineApkLoadFragment$3 implements View.OnClickListener {
    private OnlineApkLoadFragment fragment;

    OnlineApkLoadFragment$3(OnlineApkLoadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.downloadTask != null) {
            fragment.downloadTask.cancel(true);
        }
        fragment.getHostActivity().setResult(Activity.RESULT_CANCELED);
        fragment.getHostActivity().finish();
    }
}
