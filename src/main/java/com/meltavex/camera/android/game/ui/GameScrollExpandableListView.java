/*
 * Expandable list that lets mostly horizontal drags pass to its children instead of intercepting
 * them as vertical scrolls. Movement is summed per gesture starting from ACTION_DOWN and compared
 * on each move event.
 */
package com.meltavex.camera.android.game.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meltavex.camera.android.view.ScrollOverExpandableListView;

public class GameScrollExpandableListView extends ScrollOverExpandableListView {

  private float lastX;
  private float lastY;

  private float totalDeltaX;
  private float totalDeltaY;

  public GameScrollExpandableListView(Context context, AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);
  }

  public GameScrollExpandableListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public GameScrollExpandableListView(Context context) {
    super(context);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
    case MotionEvent.ACTION_DOWN:
      totalDeltaX = 0;
      totalDeltaY = 0;
      lastX = ev.getX();
      lastY = ev.getY();
      break;
    case MotionEvent.ACTION_MOVE:
      float x = ev.getX();
      float y = ev.getY();
      // Absolute steps are summed, so back-and-forth motion also counts. For example, moves of
      // (5,2) then (4,1) give 9 against 3, so the touch is left to the child.
      totalDeltaX += Math.abs(x - lastX);
      totalDeltaY += Math.abs(y - lastY);
      lastX = x;
      lastY = y;
      // 横向滑动为主时不拦截
      if (totalDeltaX > totalDeltaY) {
        return false;
      }
      break;
    }
    return super.onInterceptTouchEvent(ev);
  }
}
