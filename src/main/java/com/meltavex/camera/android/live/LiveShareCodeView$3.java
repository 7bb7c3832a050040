/*
 * Share-target handler with the same steps as its siblings and a different log target and package.
 * A room id of 42, for example, is logged with the extra string {liveRoomId:42}.
 */
package com.meltavex.camera.android.live;

import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;

class LiveShareCodeView$3 implements View.OnClickListener {
    private LiveShareCodeView shareView;

    LiveShareCodeView$3(LiveShareCodeView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onClick(View v) {
        OpLog.create("Xa").setCategory("spzb").withTarget("wx")
        .withExtra("{liveRoomId:" + shareView.shareData.roomId + "}")
        .submit();
        LiveShareCodeView.copyRoomId(shareView);
        // 启动微信
        LiveShareCodeView.launchApp("com.tencent.mm");
        LiveShareCodeView.closeDialog(shareView);
    }

}
