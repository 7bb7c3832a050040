/*
 * Shared link movement method whose touch handler ignores every touch by returning false, so it
 * never reports a touch as handled.
 */
package com.meltavex.camera.android.utils;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClearMovementMethod extends LinkMovementMethod {
	private static ClearMovementMethod sInstance;

	/**
	 * Synchronized lazy creation, so concurrent first calls still share a single instance.
	 */
	public static synchronized MovementMethod getInstance() {
		if (sInstance == null) {
			sInstance = new ClearMovementMethod();
		}
		return sInstance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer,
			MotionEvent event) {
		return false;
	}
}
