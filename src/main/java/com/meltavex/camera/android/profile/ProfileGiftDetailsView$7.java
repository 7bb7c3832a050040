/*
 * Background task, run on its own thread, that downloads a gift's APNG when it is not cached yet,
 * using senderName as the URL.
 */
package com.meltavex.camera.android.profile;

import android.text.TextUtils;

import com.meltavex.camera.android.view.apng.assist.ApngDownloadUtil;

class ProfileGiftDetailsView$7 implements Runnable {
    private ProfileGiftDetailsView owner;
    final ReceiveGiftModel gift;

    ProfileGiftDetailsView$7(ProfileGiftDetailsView view, ReceiveGiftModel gift) {
        this.gift = gift;
    }

    @Override
    public void run() {
        // A null gift, an empty senderName or an already cached file ends the task without any
        // request.
        if (null != gift && !TextUtils.isEmpty(gift.senderName)) {
            boolean isCached = ApngDownloadUtil.isApngCached(gift.senderName);
            if (!isCached) {
                StringBuilder sb = new StringBuilder();
                sb.append("downLoadApngFiles: ");
                sb.append(gift.senderName);
                String tempPath = ApngDownloadUtil.getTempFilePath(gift.senderName);
                ApngDownloadUtil.downloadApngFiles(gift.senderName, tempPath, new ProfileGiftDetailsView$7$1(this, tempPath), new ProfileGiftDetailsView$7$2(this));
            }
        }
    }
}
