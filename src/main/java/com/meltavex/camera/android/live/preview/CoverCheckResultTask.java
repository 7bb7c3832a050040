/*
 * Runs on the UI thread after CoverCheckTask has saved a cover photo, and starts an upload of the
 * file at the activity's tempCoverPath.
 */
package com.meltavex.camera.android.live.preview;

import android.net.Uri;

class CoverCheckResultTask implements Runnable {
    private CoverCheckTask outerTask;

    CoverCheckResultTask(CoverCheckTask coverCheckTask) {
        this.outerTask = coverCheckTask;
    }

    @Override // java.lang.Runnable
    public void run() {
        Uri.parse("file://" + this.outerTask.activity.tempCoverPath);
        this.outerTask.activity.uploadCoverAsync(this.outerTask.activity.tempCoverPath, false);
    }
}
