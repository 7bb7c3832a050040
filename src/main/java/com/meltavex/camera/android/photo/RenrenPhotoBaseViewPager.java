/*
 * ViewPager that lets the first and last pages be pulled past their edge. While a finger moves
 * outward on an edge page, the whole pager is laid out shifted by half the movement. On release or
 * cancel it animates back to its saved bounds and notifies the listener with the current index.
 * Edge detection relies on currentIndex and pageCount, which callers keep current through
 * setCurrentIndex and setpagerCount. Middle pages and other events go to ViewPager; release and
 * cancel are passed on after any snap-back.
 */
package com.meltavex.camera.android.photo;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;

public class RenrenPhotoBaseViewPager extends ViewPager {
  private static final float DRAG_FACTOR = 0.5F;
  
  private static final float MIN_DRAG = 0.0F;
  
  /**
   * Changes only through setCurrentIndex; the edge checks in onTouchEvent read it.
   */
  private int currentIndex = 0;
  
  /**
   * False while the pager is displaced by an edge drag; onTouchEvent then consumes moves instead
   * of passing them to ViewPager.
   */
  private boolean isReset = true;
  
  private RenrenPhotoBaseViewPager$IOnFirstOrLastPageDragedListener listener;
  
  /**
   * X of the previous touch event. It is set on ACTION_DOWN in onInterceptTouchEvent and advanced
   * on each move at an edge page.
   */
  private float lastX = 0.0F;
  
  /**
   * Original layout bounds, saved on the first drag step; an empty rect means the pager is not
   * displaced.
   */
  private Rect pageBounds = new Rect();
  
  /**
   * Must match the adapter's page count for last-page detection.
   */
  private int pageCount = 3;
  
  public RenrenPhotoBaseViewPager(Context context) {
    super(context);
  }
  
  public RenrenPhotoBaseViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  private void resetPosition() {
    if (!this.pageBounds.isEmpty()) {
      TranslateAnimation translateAnimation = new TranslateAnimation(getLeft(), this.pageBounds.left, 0.0F, 0.0F);
      translateAnimation.setDuration(200L);
      startAnimation(translateAnimation);
      layout(this.pageBounds.left, this.pageBounds.top, this.pageBounds.right, this.pageBounds.bottom);
      this.pageBounds.setEmpty();
      this.isReset = true;
      if (this.listener != null)
        this.listener.onEdgePageDragged(this.currentIndex); 
    } 
  }
  
  private void restorePosition() {
    TranslateAnimation translateAnimation = new TranslateAnimation(getLeft(), this.pageBounds.left, 0.0F, 0.0F);
    translateAnimation.setDuration(200L);
    startAnimation(translateAnimation);
    layout(this.pageBounds.left, this.pageBounds.top, this.pageBounds.right, this.pageBounds.bottom);
    this.pageBounds.setEmpty();
    this.isReset = true;
    if (this.listener != null)
      this.listener.onEdgePageDragged(this.currentIndex); 
  }
  
  /**
   * Shifts by half the delta, truncated toward zero: dx 41 moves 20 px, dx 1 moves 0, dx -3 moves
   * -1. The bounds are recorded only on the first step, so the snap-back returns to the
   * undisplaced position.
   */
  private void applyDrag(float dx) {
    if (this.pageBounds.isEmpty())
      this.pageBounds.set(getLeft(), getTop(), getRight(), getBottom()); 
    this.isReset = false;
    layout(getLeft() + (int)(0.5F * dx), getTop(), getRight() + (int)(0.5F * dx), getBottom());
  }
  
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    return super.dispatchKeyEvent(event);
  }
  
  public final int getCurrentIndex() {
    return this.currentIndex;
  }
  
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // Recording X on ACTION_DOWN here gives onTouchEvent a base for its first move delta.
    if (event.getAction() == 0)
      this.lastX = event.getX(); 
    return super.onInterceptTouchEvent(event);
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean handled = true;
    switch (event.getAction()) {
      default:
        return super.onTouchEvent(event);
      // On ACTION_UP (1) or ACTION_CANCEL (3) a displaced pager snaps back before ViewPager
      // handles the release.
      case 1:
      case 3:
        if (!this.pageBounds.isEmpty()) {
          TranslateAnimation translateAnimation = new TranslateAnimation(getLeft(), this.pageBounds.left, 0.0F, 0.0F);
          translateAnimation.setDuration(200L);
          startAnimation(translateAnimation);
          layout(this.pageBounds.left, this.pageBounds.top, this.pageBounds.right, this.pageBounds.bottom);
          this.pageBounds.setEmpty();
          this.isReset = true;
          if (this.listener != null)
            this.listener.onEdgePageDragged(this.currentIndex); 
        } 
        // If the pager is not displaced, the release goes straight to ViewPager.
        return super.onTouchEvent(event);
      // Case 2 is ACTION_MOVE, which continues to the edge-drag logic below.
      case 2:
        break;
    } 
    // Only the first and last pages can be dragged past their edge
    if (this.currentIndex == 0 || this.currentIndex == this.pageCount - 1) {
      float f2 = event.getX();
      // Delta since the previous event, used both to drag outward and to pull back.
      float f1 = f2 - this.lastX;
      this.lastX = f2;
      // With a page count of 1, the page is both first and last, and this first-page rule applies.
      if (this.currentIndex == 0) {
        if (f1 > 0.0F) {
          applyDrag(f1);
        } else if (!this.isReset && getLeft() + (int)(0.5F * f1) >= this.pageBounds.left) {
          layout(getLeft() + (int)(0.5F * f1), getTop(), (int)(0.5F * f1) + getRight(), getBottom());
        } 
      } else if (f1 < -0.0F) {
        applyDrag(f1);
      } else if (!this.isReset && getRight() + (int)(0.5F * f1) <= this.pageBounds.right) {
        layout(getLeft() + (int)(0.5F * f1), getTop(), (int)(0.5F * f1) + getRight(), getBottom());
      } 
    } else {
      // Middle pages never drag; marking reset lets ViewPager handle the move.
      this.isReset = true;
    } 
    // While displaced, the move is consumed so ViewPager does not also scroll the pages.
    if (this.isReset)
      return super.onTouchEvent(event); 
    return handled;
  }
  
  public void setCurrentIndex(int currentIndex) {
    this.currentIndex = currentIndex;
  }
  
  public void setOnFirstOrLastPageDragedListener(RenrenPhotoBaseViewPager$IOnFirstOrLastPageDragedListener listener) {
    this.listener = listener;
  }
  
  public void setpagerCount(int pageCount) {
    this.pageCount = pageCount;
  }
}
