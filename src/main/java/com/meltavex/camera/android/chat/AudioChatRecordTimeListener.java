/*
 * Declares the single callback a recording timer reports each tick through.
 */
package com.meltavex.camera.android.chat;

public interface AudioChatRecordTimeListener {
	
	/**
	 *用于计时用的接口，当计时器计时后的回调接口
	 */
	public void onTimeTick();
}
