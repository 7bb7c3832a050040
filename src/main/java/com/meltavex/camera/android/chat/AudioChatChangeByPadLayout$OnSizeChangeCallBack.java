package com.meltavex.camera.android.chat;

/**
 * 大小改变回调的接口
 * 
 */
public interface AudioChatChangeByPadLayout$OnSizeChangeCallBack {

	/**
	 * 键盘显示时候
	 */
	void onKeyboardShown();

	/**
	 * 键盘隐藏时候
	 */
	void onKeyboardHidden();
}
