/*
 * Relays processing events to the processor's listener on the thread whose looper the handler was
 * created with: code 0 calls onProcessStart, 2 calls onProcessed and 1 calls onProcessError. While
 * no listener is set, messages are dropped.
 */
package com.meltavex.camera.android.publisher.photo;

import android.os.Handler;
import android.os.Message;

class PhotoFilterProcessor$FilterNotifyHandler extends Handler {
	private PhotoFilterProcessor processor;

	private PhotoFilterProcessor$FilterNotifyHandler(final PhotoFilterProcessor p) {
		super();
		processor = p;
	}

	PhotoFilterProcessor$FilterNotifyHandler(final PhotoFilterProcessor p, final byte ignored) {
		this(p);
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		new StringBuilder("mNotifyHandler msg.what = ").append(msg.what);
		if (processor.listener != null) {
			switch (msg.what) {
			case 0: // processing started
				processor.listener.onProcessStart();
				break;
			case 2: // processing done
				// The bitmap is read when the message is handled, not when it was sent.
				processor.listener.onProcessed(processor.resultBitmap);
				break;
			case 1: // processing failed
				processor.listener.onProcessError();
				break;
			}
		}
	}
}
