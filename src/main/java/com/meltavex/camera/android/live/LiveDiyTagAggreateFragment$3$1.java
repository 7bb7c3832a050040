/*
 * Flips the tag's subscribed flag after the server accepts a subscribe or unsubscribe, then
 * restyles the title button to match, on the UI thread.
 */
package com.meltavex.camera.android.live;

class LiveDiyTagAggreateFragment$3$1 implements Runnable {
	private LiveDiyTagAggreateFragment$3 owner;

	LiveDiyTagAggreateFragment$3$1(LiveDiyTagAggreateFragment$3 owner) {
		this.owner = owner;
	}

	@Override
	public void run(){
		if (owner.fragment.tagItem.subscribed)
		{ 
			owner.fragment.tagItem.subscribed = false; 
		}
		else
		{
			owner.fragment.tagItem.subscribed = true; 
		}
		owner.fragment.updateSubscribeButton(owner.fragment.subscribeButton);
	}
}
