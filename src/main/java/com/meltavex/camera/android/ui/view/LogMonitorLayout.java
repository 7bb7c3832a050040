/*
 * A FrameLayout that turns drags into movement deltas for a listener instead of passing them to
 * its children. On ACTION_DOWN it decides whether the gesture is a drag. With onlyEdgeMove set
 * (the default), only a press in the padding band counts; otherwise any press does. While
 * dragging, each ACTION_MOVE reports the raw screen delta since the previous event and then
 * rebases the stored position, and every event of the gesture is consumed. ACTION_UP or
 * ACTION_CANCEL ends the drag.
 */
package com.meltavex.camera.android.ui.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class LogMonitorLayout extends FrameLayout {

  /**
   * Screen coordinates of the previous event in the current drag. Raw values are used so the
   * deltas stay correct even when the listener moves this view.
   */
  private float lastRawX;
  private float lastRawY;
  /**
   * When null, drags are still tracked and consumed but reported nowhere.
   */
  private LogMonitorLayout$OnLogMoniMoveListener moveListener;
  public LogMonitorLayout(Context context) {
    super(context);
  }

  public LogMonitorLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }


  public LogMonitorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  private boolean onlyEdgeMove = true ;
  public void setOnlyEdgeMove(boolean onlyEdgeMove){
    this.onlyEdgeMove = onlyEdgeMove ;
  }

  /**
   * Returns true when a press should start a drag: always when onlyEdgeMove is off, otherwise only
   * outside the padded content rectangle. Example: a 300x200 view with padding 20 has the inner
   * rect (20,20)-(280,180), so a press at (10,100) drags while (100,100) goes to the children.
   */
  private boolean isTouchOutside(float x ,float y ){
    if (! onlyEdgeMove ){
      return true ;
    }

    int paddingLeft = getPaddingLeft();
    int paddingRight = getWidth() - getPaddingRight();
    int paddingTop = getPaddingTop();
    int paddingBottom = getHeight() - getPaddingBottom();
    RectF innerContent = new RectF(paddingLeft, paddingTop, paddingRight, paddingBottom);

    if (innerContent.contains(x, y)) {
      return false ;
    }
    return true ;
  }
  private boolean dragging = false;
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    float rawX = ev.getRawX();
    float rawY = ev.getRawY();
    switch (ev.getAction()){
      case MotionEvent.ACTION_DOWN:
        // View-local coordinates are needed here because the padding rectangle is in this view's
        // own space.
        float x = ev.getX();
        float y = ev.getY();
        dragging = isTouchOutside( x , y ) ;
        if (dragging){
          // 记录手指按下时的坐标
          lastRawX = rawX;
          lastRawY = rawY;
        }
        break;

      case MotionEvent.ACTION_MOVE:
        // 手指移动时，更新小悬浮窗的位置
        if (dragging){
          // The int cast below drops the fractional part of each step's delta.
          float dx = rawX - lastRawX;
          float dy = rawY - lastRawY;
          if (moveListener != null){
            moveListener.onMove((int)dx , (int)dy);
          }
          // Rebasing makes each callback incremental rather than relative to the press point.
          lastRawX = rawX;
          lastRawY = rawY;
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // UP and CANCEL reach super below, because dragging is cleared before the check.
        dragging = false ;
        break;
    }
    // Returning true consumes the event, so children never see a drag; a non-drag gesture,
    // including its DOWN, is dispatched normally.
    if (dragging){
      return true ;
    }else {
      return super.dispatchTouchEvent(ev);
    }
  }


  public void setOnLogMoniMoveListener(LogMonitorLayout$OnLogMoniMoveListener listener){
    moveListener = listener ;
  }

}
