/*
 * Handler for the record-time view. Message 0 writes the current count followed by a double-quote
 * mark, message 1 stops the view's timer and zeroes the count, and other codes are ignored.
 */
package com.meltavex.camera.android.chat;

import android.os.Handler;
import android.os.Message;

class AudioChatRecordTimeTextView$1 extends Handler {

	private AudioChatRecordTimeTextView textView;

	AudioChatRecordTimeTextView$1(
			AudioChatRecordTimeTextView audioChatRecordTimeTextView) {
		textView = audioChatRecordTimeTextView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			textView.setText(String
					.valueOf(AudioChatRecordTimeTextView.getCount(textView))
					+ "\"");
			break;
		case 1:
			textView.resetTimer();
			break;
		default:
			break;
		}
	}
}
