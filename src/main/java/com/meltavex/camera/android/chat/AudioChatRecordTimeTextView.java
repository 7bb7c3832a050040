/*
 * Text view that shows a recording's elapsed count through a handler. Only the two-argument
 * constructor creates that handler, via init; the other constructors leave it null. resetTimer
 * cancels and drops any running java.util.Timer and zeroes the count, and the handler's message 1
 * calls the same method. getCount gives the handler read access to the private count.
 */
package com.meltavex.camera.android.chat;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Timer;

public class AudioChatRecordTimeTextView extends TextView {
	public AudioChatRecordTimeTextView(Context context) {
		super(context);
	}

	public AudioChatRecordTimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private int count = 0;
	private Timer timer = null;
	private int recordLimit;

	public AudioChatRecordTimeTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	private AudioChatRecordTimeListener timeListener;
	private Handler handler;

	// 供 Handler 读取当前计时
	static int getCount(AudioChatRecordTimeTextView view) {
		return view.count;
	}

	private void init() {
		handler = new AudioChatRecordTimeTextView$1(this);
	}

	protected final void onRecordTick() {
	}

	/**
	 * 录音结束后，计时重置
	 */
	public final void resetTimer() {
		count = 0;
		// The null check lets reset run again safely. Clearing the field after cancel means a
		// later start has to create a new Timer, because a cancelled one cannot be scheduled
		// again.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void setOnAudioChatRecordTimeListener(
			AudioChatRecordTimeListener listener) {
		this.timeListener = listener;
	}
}
