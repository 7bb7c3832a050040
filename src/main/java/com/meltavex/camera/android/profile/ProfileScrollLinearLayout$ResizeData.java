/*
 * Animates one value of a ProfileScrollLinearLayout over 300 ms by reposting itself to a view's
 * queue on each frame. Each run measures the time since its first run and eases it with a
 * decelerate curve. Type 0 sets paddingView's top padding, type 2 sets resizeView's height, and
 * type 1 changes no view but keeps reposting while a listener is set. When time is up, type 0
 * snaps the padding to targetValue, type 2 sets the height to layout.finalHeight, and nothing is
 * reposted, which ends the animation.
 */
package com.meltavex.camera.android.profile;

import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

class ProfileScrollLinearLayout$ResizeData implements Runnable {
 private int duration;
 private float startValue;
 private int targetValue;
 private long mStartTime;
 private DecelerateInterpolator interpolator;
 private boolean started;
 private ProfileScrollLinearLayout layout;
 private int mType;

 ProfileScrollLinearLayout$ResizeData(final ProfileScrollLinearLayout layout, final float startValue, final int targetValue, final int requestedDuration, final int type) {
  super();
  this.layout = layout;
  this.started = false;
  this.mType = 0;
  this.interpolator = new DecelerateInterpolator(1.0f);
  this.startValue = startValue;
  this.targetValue = targetValue;
  // the animation always runs for 300 ms
  this.duration = 300;
  this.mType = type;
 }

 @Override
 public void run() {
  // The start time is taken on the first run, not at construction, so time spent waiting in the
  // queue before that run is not counted.
  if (!this.started) {
   this.mStartTime = System.currentTimeMillis();
   this.started = true;
  }
  final long elapsed = System.currentTimeMillis() - this.mStartTime;
  if (elapsed < this.duration) {
   // Linear progress in [0, 1). For example, 150 ms elapsed gives 0.5, which a decelerate curve
   // with factor 1 maps to 1 - (1 - 0.5)^2 = 0.75.
   final float progress = (float) elapsed / this.duration;
   final float interpolation = this.interpolator.getInterpolation(progress);
   if (this.mType == 0) {
    final float startValue = this.startValue;
    // Example: a start of -49 and a target of 83 at an eased 0.75 give -49 + 0.75 * 132 = 50 px.
    final int padding = (int)(startValue + interpolation * (this.targetValue - startValue));
    this.layout.paddingView.setPadding(0, padding, 0, 0);
    this.layout.paddingView.post(this);
   }
   else if (this.mType == 1) {
    // Type 1 only keeps the runnable alive while a listener is registered, and it stops on the
    // first frame after the listener is cleared.
    if (this.layout.operateTextListener != null) {
     this.layout.paddingView.post(this);
    }
   }
   else if (this.mType == 2) {
    // New layout params are set on every frame; the view's current width is kept and only the
    // height is interpolated.
    this.layout.resizeView.setLayoutParams(new LinearLayout.LayoutParams(this.layout.resizeView.getWidth(), (int)(this.startValue + interpolation * (this.targetValue - this.startValue))));
    this.layout.resizeView.post(this);
   }
  }
  else if (this.mType == 0) {
   // The final frame sets the exact target so that int truncation in earlier frames leaves no gap.
   this.layout.paddingView.setPadding(0, this.targetValue, 0, 0);
  }
  else if (this.mType != 1 && this.mType == 2) {
   // For type 2 the end height comes from layout.finalHeight, not from targetValue.
   this.layout.resizeView.setLayoutParams(new LinearLayout.LayoutParams(this.layout.resizeView.getWidth(), this.layout.finalHeight));
  }
 }
}
