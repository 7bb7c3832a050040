/*
 * Handles a click on a barrage entry by passing the player, room, gift animation URL and
 * background flag to the barrage view's listener.
 */
package com.meltavex.camera.android.live.giftShow;

import android.view.View;

class GiftBarrageView$2 implements View.OnClickListener {
	
	private GiftBarrageView barrageView;
	
	private LiveGiftShowData liveData;

	GiftBarrageView$2(GiftBarrageView view,LiveGiftShowData data) {
		barrageView = view;
		liveData = data;
	}
    
	@Override
	public void onClick(View view) {
		 // The click is ignored when no listener is set, when the data is in the combo queue, or
		 // when its type is not 0.
		 if ((this.barrageView.clickListener != null) && (!this.liveData.inComboQueue) && (this.liveData.type == 0))
			 this.barrageView.clickListener.onGiftClick(liveData.playerHeadUrl, liveData.playerId, liveData.playerName, liveData.roomId, ""+liveData.giftActUrl,liveData.hasBackground);

	}
}
