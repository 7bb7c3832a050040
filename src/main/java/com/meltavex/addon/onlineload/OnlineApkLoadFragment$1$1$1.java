/*
 * Negative-button handler of the non-Wi-Fi download prompt: it cancels any running download and
 * closes the host activity with a cancelled result.
 */
package com.meltavex.addon.onlineload;

import android.app.Activity;
import android.view.View;

class OnlineApkLoadFragment$1$1$1 implements View.OnClickListener {
    private OnlineApkLoadFragment$1$1 parent;

    OnlineApkLoadFragment$1$1$1(OnlineApkLoadFragment$1$1 outer) {
        parent = outer;
    }

    @Override
    public void onClick(View v) {
        // The task field stays null until a download starts, so it is checked before cancelling.
        if (parent.outerResponse.fragment.downloadTask != null) {
            parent.outerResponse.fragment.downloadTask.cancel(true);
        }
        parent.outerResponse.fragment.getHostActivity().setResult(Activity.RESULT_CANCELED);
        parent.outerResponse.fragment.getHostActivity().finish();
    }
}
