/*
 * View pager whose swipe paging can be switched off at run time. When the flag is cleared it never
 * intercepts touches, so drags reach the page content.
 */
package com.meltavex.camera.android.ui.base;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RenrenBaseViewPager extends ViewPager {

	private boolean scrollEnabled = true;

	private boolean isScrollEnabled() {
		return scrollEnabled;
	}

	public RenrenBaseViewPager(Context context) {
		this(context, null);
	}

	public RenrenBaseViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The flag is true by default, and setViewPagerScroll toggles it.
		if (scrollEnabled) {
			return super.onInterceptTouchEvent(ev);
		}

		return false;
	}

	public void setViewPagerScroll(boolean isEnable) {
		scrollEnabled = isEnable;
	}

}
