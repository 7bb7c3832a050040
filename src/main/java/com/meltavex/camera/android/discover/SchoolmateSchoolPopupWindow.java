/*
 * A LinearLayout that shows a panel over a mask: notify_container slides down into place while
 * window_mask fades in behind it. The views and all three 350 ms animations are set up in
 * onFinishInflate, so show and dismiss work only on an instance inflated from XML. dismiss slides
 * the panel up and sets the whole view GONE when that slide ends. The mask has no exit animation
 * and disappears with the view.
 */
package com.meltavex.camera.android.discover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.meltavex.camera.android.R;

public class SchoolmateSchoolPopupWindow extends LinearLayout {

  private View contentView;
  private View maskView;
  private TranslateAnimation showAnimation;
  private TranslateAnimation hideAnimation;
  private AlphaAnimation fadeAnimation;

  public SchoolmateSchoolPopupWindow(Context context) {
    super(context);
  }

  public SchoolmateSchoolPopupWindow(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SchoolmateSchoolPopupWindow(Context context, AttributeSet attrs,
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
    contentView = findViewById(R.id.notify_container);
    maskView = findViewById(R.id.window_mask);

    // -1.0 places the panel one own-height above its final position, and it slides down to 0.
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
        // Hiding waits for the slide-up to end so the panel is seen leaving.
        hideWindow();
      }
    });

    // The mask fades from transparent to opaque and starts 350 ms after show, once the panel's
    // slide-in has finished, so the whole entrance takes 700 ms.
    fadeAnimation = new AlphaAnimation(0, 1);
    fadeAnimation.setDuration(350);
    fadeAnimation.setStartOffset(350);
  }

  public final void show() {
    setVisibility(View.VISIBLE);
    contentView.startAnimation(showAnimation);
    maskView.startAnimation(fadeAnimation);
  }

}
