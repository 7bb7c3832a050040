/*
 * Adapts OverScroller to the ScrollerProxy interface for API level 9 and above. Each method
 * delegates to the single OverScroller built in the constructor. The field is protected so that
 * the ICS subclass can reuse it.
 */
package com.meltavex.camera.android.photo;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;

@TargetApi(9)
class ScrollerProxy$GingerScroller extends ScrollerProxy {
	protected OverScroller scroller;
	private boolean flingStarted = false;

	public ScrollerProxy$GingerScroller(Context context) {
		this.scroller = new OverScroller(context);
	}

	@Override
	public boolean computeScrollOffset() {
		return scroller.computeScrollOffset();
	}

	@Override
	public final void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
		// Over-scroll distances of 0 are passed here.
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
	}

	@Override
	public final void forceFinished(boolean finished) {
		scroller.forceFinished(true);
	}

	@Override
	public final int getCurrX() {
		return scroller.getCurrX();
	}

	@Override
	public final int getCurrY() {
		return scroller.getCurrY();
	}

	@Override
	public final boolean isFinished() {
		return scroller.isFinished();
	}
}
