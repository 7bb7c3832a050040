/*
 * Third share-target handler. It logs, copies the share text, launches the app for its package,
 * and then dismisses the dialog. A failed launch only shows a toast, so the dialog still closes
 * afterwards.
 */
package com.meltavex.camera.android.live;

import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;

class LiveShareCodeView$4 implements View.OnClickListener {
    private LiveShareCodeView shareView;

    LiveShareCodeView$4(LiveShareCodeView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onClick(View v) {
        OpLog.create("Xa").setCategory("spzb").withTarget("wb")
        .withExtra("{liveRoomId:" + shareView.shareData.roomId + "}")
        .submit();
        LiveShareCodeView.copyRoomId(shareView);
        // 启动微博
        LiveShareCodeView.launchApp("com.sina.weibo");
        LiveShareCodeView.closeDialog(shareView);
    }
}
