/*
 * Download handler for the background APNG fetch in ProfileGiftDetailsView$7. On success it hands
 * the temp file to ApngDownloadUtil, keyed by the gift's senderName, and does not use the returned
 * file.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.view.apng.assist.ApngDownloadUtil;
import com.meltavex.newnet.FileHttpResponseHandler;

import java.io.File;

class ProfileGiftDetailsView$7$1 extends FileHttpResponseHandler {
    private ProfileGiftDetailsView$7 owner;
    private String filePath;

    ProfileGiftDetailsView$7$1(ProfileGiftDetailsView$7 downloadTask, String filePath) {
        this.owner = downloadTask;
        this.filePath = filePath;
    }

    @Override
    public final void onSuccess(Object result) {
        onDownloadDone();
    }

    private void onDownloadDone() {
        File file = new File(this.filePath);
        ApngDownloadUtil.handleDownloadedFile(file, this.owner.gift.senderName);
    }
}
