/*
 * Positive-button handler of the non-Wi-Fi download prompt: it reveals the download area, hides
 * the overlay and starts an MD5-checked download of the addon info fetched earlier.
 */
package com.meltavex.addon.onlineload;

import android.view.View;

class OnlineApkLoadFragment$1$1$2 implements View.OnClickListener {
    private OnlineApkLoadFragment$1$1 parent;

    OnlineApkLoadFragment$1$1$2(OnlineApkLoadFragment$1$1 outer) {
        parent = outer;
    }

    @Override
    public void onClick(View v) {
        parent.outerResponse.fragment.downloadLayout.setVisibility(View.VISIBLE);
        parent.outerResponse.fragment.hideOverlay();
        // A new task is built on every click because an AsyncTask instance can be executed only
        // once.
        parent.outerResponse.fragment.downloadTask = new OnlineApkLoadFragment$ResDownloadAsyTask(parent.outerResponse.fragment, parent.outerResponse.fragment.getHostActivity(), true);
        parent.outerResponse.fragment.downloadTask.execute(new OnlineApkLoadFragment$AddonAPKInfo[] {parent.outerResponse.fragment.addonInfo});
    }
}
