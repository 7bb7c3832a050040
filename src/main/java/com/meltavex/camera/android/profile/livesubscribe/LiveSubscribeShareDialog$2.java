/*
 * Click listener that holds a LiveSubscribeShareDialog and dismisses it on any click; the dialog
 * attaches it to its close button.
 */
package com.meltavex.camera.android.profile.livesubscribe;

import android.view.View;

/**
 * 直播预告分享
 */
class LiveSubscribeShareDialog$2 implements View.OnClickListener {
    /** 预告dialog **/
    private LiveSubscribeShareDialog dialog;

    LiveSubscribeShareDialog$2(LiveSubscribeShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
