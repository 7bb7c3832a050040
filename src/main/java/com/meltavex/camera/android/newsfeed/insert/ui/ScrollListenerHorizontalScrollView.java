/*
 * HorizontalScrollView that forwards each scroll change to at most one listener, passing only the
 * new and old horizontal offsets and dropping the vertical ones.
 */
package com.meltavex.camera.android.newsfeed.insert.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ScrollListenerHorizontalScrollView extends HorizontalScrollView {

    private ScrollListenerHorizontalScrollView$HorizontalScrollViewListener listener = null ; 
    public ScrollListenerHorizontalScrollView(Context context) {
        super(context);
    }

    public ScrollListenerHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListenerHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * super runs first so the view's own scroll handling is done before the listener hears of it;
     * with no listener set, nothing is forwarded.
     */
    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if(listener != null) {
            listener.onHorizontalScroll(scrollX, oldScrollX);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setHorizontalScrollViewListener(ScrollListenerHorizontalScrollView$HorizontalScrollViewListener listener) {
        this.listener = listener;
    }
}
