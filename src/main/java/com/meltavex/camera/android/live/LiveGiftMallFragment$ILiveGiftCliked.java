/*
 * Callback for a tapped gift; the fragment forwards xy to sendGift as the combo location.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.model.LiveGift;

/**
 * 礼物点击回调
 */
public interface LiveGiftMallFragment$ILiveGiftCliked {

    void onGiftClicked(LiveGift gift, int[] xy);
}
