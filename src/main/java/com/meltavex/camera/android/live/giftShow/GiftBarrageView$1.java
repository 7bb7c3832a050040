/*
 * Runs after a barrage item's animation ends. It clears the animation from the item's container,
 * detaches the container from the host listener and the barrage view, and may then reset the
 * view's animating flag.
 */
package com.meltavex.camera.android.live.giftShow;

import android.view.animation.Animation;

class GiftBarrageView$1 implements Animation.AnimationListener {
	
	private GiftBarrageView barrageView;
	
	private LiveGiftShowData liveData;
	 
	private BarrageItem barrageItem;
	 
	GiftBarrageView$1(GiftBarrageView view,BarrageItem item,LiveGiftShowData data) { 
		barrageView = view;
		barrageItem = item;
		liveData = data;
	}
 
    
	@Override
	public void onAnimationEnd(Animation animation) {
		this.barrageItem.viewHolder.container.clearAnimation();
		// The host listener is optional. Its removal step is skipped when none is set.
		if (this.barrageView.clickListener != null) {
			this.barrageView.clickListener.removeView(barrageItem.viewHolder.container);
		}
		this.barrageView.removeView(this.barrageItem.viewHolder.container);
		// Only type-0 data that is not in the combo queue resets animating; every other case
		// leaves the flag as it was.
		if ((!this.liveData.inComboQueue) && (this.liveData.type == 0))
			this.barrageView.animating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
