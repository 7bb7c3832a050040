/*
 * Adapts the plain Scroller to ScrollerProxy for devices below API level 9. Each method delegates
 * to one Scroller instance. fling uses the eight-argument Scroller call, because that class has no
 * over-scroll parameters.
 */
package com.meltavex.camera.android.photo;

import android.content.Context;
import android.widget.Scroller;

class ScrollerProxy$PreGingerScroller extends ScrollerProxy {
	private Scroller scroller;

	public ScrollerProxy$PreGingerScroller(Context context) {
		scroller = new Scroller(context);
	}

	@Override
	public final boolean computeScrollOffset() {
		return scroller.computeScrollOffset();
	}

	@Override
	public final void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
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
