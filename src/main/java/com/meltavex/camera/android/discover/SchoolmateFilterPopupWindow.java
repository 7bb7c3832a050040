/*
 * A LinearLayout used as a drop-down panel that slides in and out vertically. Once inflated from
 * XML, it finds its filter_container child and builds a show and a hide animation of 350 ms each.
 * show makes the view visible and slides the container down into place. dismiss slides it back up
 * and hides the view when the slide ends. Both need onFinishInflate to have run first.
 */
package com.meltavex.camera.android.discover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;

/**
 * 校友信息筛选弹出窗口
 * 
 */
public class SchoolmateFilterPopupWindow extends LinearLayout {

  private View contentView;
  private TranslateAnimation showAnimation;
  private TranslateAnimation hideAnimation;

  public SchoolmateFilterPopupWindow(Context context) {
    super(context);
  }

  public SchoolmateFilterPopupWindow(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SchoolmateFilterPopupWindow(Context context, AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);
  }

  private void hideWindow() {
    setVisibility(View.GONE);
  }

  public final void dismiss() {
    contentView.startAnimation(hideAnimation);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    contentView = findViewById(R.id.filter_container);

    // Y values are fractions of the container's own height: -1.0 starts it one full height above
    // its place, and 0 ends it in place.
    showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1.0f,
        Animation.RELATIVE_TO_SELF, 0);
    showAnimation.setDuration(350);

    hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
        Animation.RELATIVE_TO_SELF, -1.0f);
    hideAnimation.setDuration(350);
    hideAnimation.setAnimationListener(new Animation.AnimationListener() {

      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // GONE is set only after the slide-up ends, so the panel stays visible while it moves out.
        hideWindow();
      }
    });
  }

  public final void show() {
    setVisibility(View.VISIBLE);
    contentView.startAnimation(showAnimation);
  }

}
