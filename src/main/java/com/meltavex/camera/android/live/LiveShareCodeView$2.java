/*
 * Handles a tap on a share-target button. It logs an operation event tagged with the room id,
 * copies the share text to the clipboard, then launches the target app by package name. Finally it
 * closes the dialog if one was set.
 */
package com.meltavex.camera.android.live;

import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;

class LiveShareCodeView$2 implements View.OnClickListener {
    private LiveShareCodeView shareView;

    LiveShareCodeView$2(LiveShareCodeView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onClick(View v) {
        OpLog.create("Xa").setCategory("spzb").withTarget("qq")
        .withExtra("{liveRoomId:" + shareView.shareData.roomId + "}")
        .submit();
        LiveShareCodeView.copyRoomId(shareView);
        // 启动qq
        LiveShareCodeView.launchApp("com.tencent.mobileqq");
        LiveShareCodeView.closeDialog(shareView);
    }
}
