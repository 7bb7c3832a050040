/*
 * Hides the differences between scroller classes across Android versions behind one fling and
 * position API. create picks the implementation from Build.VERSION.SDK_INT: below 9 it uses a
 * Scroller-based proxy, from 9 to 13 an OverScroller-based one, and from 14 up the ICS subclass.
 */
package com.meltavex.camera.android.photo;

import android.content.Context;
import android.os.Build;

/**
 * 版本兼容性控制代理
 *
 */

public abstract class ScrollerProxy {
	/**
	 * 根据SDK版本创建对应的代理
	 * @param context
	 * @return 与当前SDK版本对应的Scroller代理
	 */
    public static ScrollerProxy create(Context context) {
        if (Build.VERSION.SDK_INT < 9) {
            return new ScrollerProxy$PreGingerScroller(context);
        } else if (Build.VERSION.SDK_INT < 14) {
            return new ScrollerProxy$GingerScroller(context);
        } else {
            return new ScrollerProxy$IcsScroller(context);
        }
    }

    public abstract void forceFinished(boolean finish);
    public abstract int getCurrX();
    public abstract int getCurrY();
    public abstract boolean isFinished();
    public abstract boolean computeScrollOffset();
    public abstract void fling(int startX, int startY, int velocityX, int velocityY,
            int minX, int maxX, int minY, int maxY, int overX, int overY);
}
