package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.model.LiveGift;

/**
 * 礼物送出回调
 */
public interface LiveGiftMallFragment$ILiveGiftListener {

	/**
	 * 送出礼物回调
	 * 
	 * @param gift 礼物
	 * @param totalGiftCount 总数 
	 */
	void onGiftSent(LiveGift gift, int totalGiftCount);
	
	/**
	 * 礼物商城关闭回调
	 */
	void onGiftMallClosed();
}
