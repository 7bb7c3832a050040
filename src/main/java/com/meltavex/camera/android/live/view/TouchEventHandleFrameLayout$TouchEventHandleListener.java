/*
 * Callbacks through which the touch layout hands down events, moves, taps and horizontal swipes to
 * its owner.
 */
package com.meltavex.camera.android.live.view;

import android.view.MotionEvent;

public interface TouchEventHandleFrameLayout$TouchEventHandleListener {
    // 是否不消费down事件
    boolean onInterceptDown(MotionEvent motionEvent);

    // 如果手指滑动阈值不满足，是否处理MOVE事件
    boolean onMove(MotionEvent motionEvent);

    // 单击处理
    void onTap(MotionEvent motionEvent);

    // 滑动处理
    void onSwipe(boolean isLeft);

    // 手指按下时回调
    void onDown();
}
