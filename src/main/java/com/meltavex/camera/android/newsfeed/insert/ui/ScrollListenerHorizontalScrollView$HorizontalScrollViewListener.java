/*
 * Callback that receives the new and the previous horizontal scroll offsets.
 */
package com.meltavex.camera.android.newsfeed.insert.ui;

public interface ScrollListenerHorizontalScrollView$HorizontalScrollViewListener {

    void onHorizontalScroll( int scrollX, int oldScrollX);
}
