/*
 * Receives chooseHead broadcasts about the head-image upload and forwards them to the fragment's
 * handler as message codes: 10001 for success, 10002 while uploading, 10003 on failure. On success
 * it first copies the four image URLs into uploadedImages, so the handler finds them when it
 * processes 10001.
 */
package com.meltavex.camera.android.lbsgroup.create;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LbsGroupCreateFragment$4 extends BroadcastReceiver {
    private LbsGroupCreateFragment createFragment;

    LbsGroupCreateFragment$4(LbsGroupCreateFragment lbsGroupCreateFragment) {
        this.createFragment = lbsGroupCreateFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String stringExtra = intent.getStringExtra("upload_state");
        // States other than these three are ignored.
        if (stringExtra.equals("success")) {
            this.createFragment.uploadedImages.put("img_tiny", intent.getStringExtra("img_tiny"));
            this.createFragment.uploadedImages.put("img_head", intent.getStringExtra("img_head"));
            this.createFragment.uploadedImages.put("img_main", intent.getStringExtra("img_main"));
            this.createFragment.uploadedImages.put("img_large", intent.getStringExtra("img_large"));
            this.createFragment.mHandler.sendEmptyMessage(10001);
        } else if (stringExtra.equals("uploading")) {
            this.createFragment.mHandler.sendEmptyMessage(10002);
        } else if (stringExtra.equals("failed")) {
            this.createFragment.mHandler.sendEmptyMessage(10003);
        }
    }
}
