/*
 * `Handler` tied to one `RenrenBaseLayout`; the no-argument `Handler` constructor binds it to the
 * creating thread's Looper. A message whose `what` is -1000 advances that layout's animation by
 * one frame; any other message is ignored.
 */
package com.meltavex.camera.android.ui.base;

import android.os.Handler;
import android.os.Message;

class RenrenBaseLayout$SizingHandler extends Handler {

		private RenrenBaseLayout layout;

		private RenrenBaseLayout$SizingHandler(RenrenBaseLayout layout) {
			super();
			this.layout = layout;
		}

		RenrenBaseLayout$SizingHandler(RenrenBaseLayout layout, byte b) {
			this(layout);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1000:
				RenrenBaseLayout.advanceAnimation(layout);
				break;
			default:
				break;
			}
		}
	}
