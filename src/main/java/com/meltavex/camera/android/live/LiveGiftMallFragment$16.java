/*
 * Positive-button handler of the VIP dialog built in LiveGiftMallFragment$1; it logs the tap and
 * opens LiveVipService's VIP dialog on the fragment's activity.
 */
package com.meltavex.camera.android.live;

import android.view.View;

import com.meltavex.camera.android.live.vip.LiveVipService;
import com.meltavex.camera.android.statisticsLog.OpLog;

class LiveGiftMallFragment$16 implements View.OnClickListener {
    private LiveGiftMallFragment fragment;

    LiveGiftMallFragment$16(LiveGiftMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        OpLog.create("Bl").setAction("Nb").commit();//开通会员送礼弹层点击开通会员
        LiveVipService.showVipDialog(this.fragment.activity, true, null, null);
    }
}
