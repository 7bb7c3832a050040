/*
 * Handles a click on a gift cell. The click is logged, then a gift with vipType 1 sends message 3
 * to the fragment's handler when vipState is not 1. Any other gift goes to comboManager with a
 * response object bound to that gift.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.model.ConfigNumDataInfo;
import com.meltavex.camera.android.live.model.LiveGift;
import com.meltavex.camera.android.statisticsLog.OpLog;

class LiveGiftMallFragment$11 implements LiveGiftMallFragment$ILiveGiftCliked {
    private LiveGiftMallFragment fragment;

    LiveGiftMallFragment$11(LiveGiftMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGiftClicked(LiveGift gift, int[] pos) {
        OpLog.create("Bq").setAction("Aa").commit();//点击送礼
        if (gift.vipType == 1 && fragment.vipState != 1) {
            fragment.mHandler.sendEmptyMessage(3);
        } else {
            // A fresh response is bound to this gift, so the result updates the gift that was
            // clicked.
            fragment.sendResponse = new LiveGiftMallFragment$17(fragment, gift);
            // When from is 1, 604800 is added to currentTime before it is sent; otherwise
            // currentTime is sent unchanged.
            int timeOffset = 0;
            if (fragment.from == 1) {
                timeOffset = 604800;
            }
            if (fragment.comboManager != null) {
                // A selected tag within range sends that tag's count, and an index out of range,
                // such as -1, uses the overload without a count. An in-range null entry sends
                // nothing.
                if (fragment.numTagAdapter.selectedIndex >= 0 && fragment.numTagAdapter.selectedIndex < fragment.numDataList.size()) {
                    ConfigNumDataInfo info = fragment.numDataList.get(fragment.numTagAdapter.selectedIndex);
                    if (info != null) {
                        fragment.comboManager.sendGift(gift, pos, fragment.sendResponse, fragment.roomId, fragment.liveUserId, fragment.currentTime + timeOffset, fragment.currentPage, info.count);
                    }
                } else {
                    fragment.comboManager.sendGift(gift, pos, fragment.sendResponse, fragment.roomId, fragment.liveUserId, fragment.currentTime + timeOffset, fragment.currentPage);
                }
            }
        }
    }
}
