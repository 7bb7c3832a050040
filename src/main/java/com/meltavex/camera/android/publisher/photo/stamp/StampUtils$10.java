/*
 * Click handler for the only button of the dialog shown for a stamp that is already used: it opens
 * a fixed page in the in-app web view and flags that VIP status must be reloaded.
 */
package com.meltavex.camera.android.publisher.photo.stamp;

import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.publisher.photo.UploadImageUtil;
import com.meltavex.camera.android.webview.InnerWebViewFragment;

final class StampUtils$10 implements View.OnClickListener {
    StampUtils$10() {
    }

    @Override
    public final void onClick(View v) {
        InnerWebViewFragment.open(RenrenApplication.getContext(), "http://i.example/client/home");
        UploadImageUtil.setNeedLoadVipStatus(true);
    }
}
