/*
 * Runs on the UI thread after the addon info has arrived and decides how the download starts. On
 * Wi-Fi it shows the download area and starts an MD5-checked download at once. Otherwise it shows
 * a prompt that touches outside cannot dismiss, whose buttons either start the same download or
 * close the host activity.
 */
package com.meltavex.addon.onlineload;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.utils.Methods;

class OnlineApkLoadFragment$1$1 implements Runnable {
    final OnlineApkLoadFragment$1 outerResponse;

    OnlineApkLoadFragment$1$1(OnlineApkLoadFragment$1 outer) {
        outerResponse = outer;
    }

    @Override
    public void run() {
        // The loading overlay shown in onCreateView is dismissed before either path.
        if (outerResponse.fragment.isOverlayShowing()) {
            outerResponse.fragment.hideOverlay();
        }
        if (Methods.isWifiActive(RenrenApplication.getContext())) {
            outerResponse.fragment.downloadLayout.setVisibility(View.VISIBLE);
            outerResponse.fragment.downloadTask = new OnlineApkLoadFragment$ResDownloadAsyTask(outerResponse.fragment, outerResponse.fragment.getHostActivity(), true);
            outerResponse.fragment.downloadTask.execute(new OnlineApkLoadFragment$AddonAPKInfo[] {outerResponse.fragment.addonInfo});
        } else {
            // The dialog is kept on the fragment, so onKeyDown can tell that this prompt was
            // built.
            outerResponse.fragment.confirmDialog = new RenrenConceptDialog.Builder(outerResponse.fragment.getHostActivity())
                    .setMessage(R.string.res_download_tip)
                    .setPositiveButton(R.string.service_confirm, new OnlineApkLoadFragment$1$1$2(this))
                    .setNegativeButton("\u53d6\u6d88", new OnlineApkLoadFragment$1$1$1(this))
                    .setCanceledOnTouchOutside(false)
                    .create();
            outerResponse.fragment.confirmDialog.show();
        }
    }
}
