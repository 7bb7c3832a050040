/*
 * A ViewPager that reports taps to an OnSingleTouchListener and still pages on swipes. Each touch
 * event is recorded, and on release a gesture that moved no more than the system touch slop on
 * both axes counts as a tap. When the adapter holds more than one page, the pager intercepts every
 * touch, so its children never receive them.
 */
package com.meltavex.camera.android.discover;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class InnerViewPager extends ViewPager {

  private PointF downPoint = new PointF();
  private PointF movePoint = new PointF();
  /**
   * Largest movement, in pixels, still treated as a tap. Each constructor reads it from
   * ViewConfiguration.
   */
  private int touchSlop = 0;
  private PointF deltaPoint = new PointF();
  private OnSingleTouchListener touchListener;



  public void setOnSingleTouchListener(OnSingleTouchListener touchListener) {
    this.touchListener = touchListener;
  }

  public InnerViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    ViewConfiguration configuration = ViewConfiguration.get(getContext());  
    touchSlop = configuration.getScaledTouchSlop();
  }
  
  public InnerViewPager(Context context) {
    super(context);
    ViewConfiguration configuration = ViewConfiguration.get(getContext());  
    touchSlop = configuration.getScaledTouchSlop();
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // Updated on every event, so at ACTION_UP it holds the release position.
    movePoint.x = ev.getX();
    movePoint.y = ev.getY();
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      downPoint.x = ev.getX();
      downPoint.y = ev.getY();
    }
    
    if (ev.getAction() == MotionEvent.ACTION_UP) {
      deltaPoint.x = Math.abs(downPoint.x - movePoint.x);
      deltaPoint.y = Math.abs(downPoint.y - movePoint.y);
        // With a slop of 16, a press at (100, 100) and a release at (110, 95) give deltas of 10
        // and 5, so the listener fires.
        if (deltaPoint.x <= touchSlop && deltaPoint.y <= touchSlop) {
          onSingleTouch();
          // ViewPager still receives the release so it can finish its own gesture handling, but
          // true is returned whatever it reports.
          super.onTouchEvent(ev);
          return true;
        }
    }
    return super.onTouchEvent(ev);
  }

  private void onSingleTouch() {
    if (touchListener != null) {
      touchListener.onSingleTouch();
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // An adapter must be set before touches arrive. With zero or one page ViewPager decides.
    if (getAdapter().getCount() <= 1) {
      return super.onInterceptTouchEvent(ev);
    }
    return true;
  }

  public interface OnSingleTouchListener {
    void onSingleTouch();
  }
}
