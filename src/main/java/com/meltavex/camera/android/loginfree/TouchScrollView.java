/*
 * Scroll view that, on every touch event, asks its parent not to intercept touches while
 * WelcomeActivity.isTouchScrollShown is true, and allows interception again when it is false. The
 * flag is read fresh for each event, so a change takes effect on the next touch.
 */
package com.meltavex.camera.android.loginfree;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class TouchScrollView extends ScrollView {

	public TouchScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TouchScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TouchScrollView(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (WelcomeActivity.isTouchScrollShown) {
			getParent().requestDisallowInterceptTouchEvent(true);
		} else {
			getParent().requestDisallowInterceptTouchEvent(false);
		}
		return super.dispatchTouchEvent(ev);
	}

}
