/*
 * Right-button handler of the dialog for a stamp that is not yet used; it does the same as
 * StampUtils$10, opening the fixed in-app web page and flagging that VIP status must be reloaded.
 */
package com.meltavex.camera.android.publisher.photo.stamp;

import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.publisher.photo.UploadImageUtil;
import com.meltavex.camera.android.webview.InnerWebViewFragment;

final class StampUtils$11 implements View.OnClickListener {
    StampUtils$11() {
    }

    @Override
    public final void onClick(View v) {
        InnerWebViewFragment.open(RenrenApplication.getContext(), "http://i.example/client/home");
        UploadImageUtil.setNeedLoadVipStatus(true);
    }
}
