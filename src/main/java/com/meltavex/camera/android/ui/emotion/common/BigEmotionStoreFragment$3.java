package com.meltavex.camera.android.ui.emotion.common;

import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.utils.Methods;

/**
 * Handler for both download progress and adapter refreshing.
 */
class BigEmotionStoreFragment$3 extends Handler{
	
	private BigEmotionStoreFragment fragment;
	
	BigEmotionStoreFragment$3(BigEmotionStoreFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Only message 0 is handled; other codes are passed to the base Handler.
		case 0: // reload adapter data, update download progress
			fragment.adapter.notifyDataSetChanged();
			Methods.logInfo("emotionqbb1", "store handleMessage");
			break;
		}
		super.handleMessage(msg);
	}
	
}
