/*
 * Each touch event other than up or cancel asks the direct parent, and through WrapFragmentLayout
 * the ancestors above it, not to intercept. Up or cancel lifts that request. The event then goes
 * through RelativeLayout's normal dispatch, so the children still receive it.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.meltavex.camera.android.ui.base.WrapFragmentLayout;

// Keeps the parent views from intercepting touches while a gesture is in progress
public class EmotionLayout extends RelativeLayout {
	public EmotionLayout(Context context) {
		super(context);
	}

	public EmotionLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmotionLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// Up and cancel end the gesture, so the ancestors get interception back for the next one.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			getParent().requestDisallowInterceptTouchEvent(false);
			WrapFragmentLayout.setInterceptDisabledInParents(getParent(), false);
		} else {
			getParent().requestDisallowInterceptTouchEvent(true);
			WrapFragmentLayout.setInterceptDisabledInParents(getParent(), true);
		}

		return super.dispatchTouchEvent(ev);
	}
}
