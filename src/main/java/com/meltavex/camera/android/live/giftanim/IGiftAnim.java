/*
 * Contract for queueing gift animation items and setting a gift URL.
 */
package com.meltavex.camera.android.live.giftanim;

public interface IGiftAnim {
	public void addItem(GiftAnimItem item);
	public void setGiftUrl(String url);
}
