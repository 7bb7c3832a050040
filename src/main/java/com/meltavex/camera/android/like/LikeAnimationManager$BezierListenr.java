/*
 * Moves a view to each animated point and fades it out as the animation progresses.
 */
package com.meltavex.camera.android.like;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;

 class LikeAnimationManager$BezierListenr
   implements ValueAnimator.AnimatorUpdateListener
 {
   private View animatedView;
   private LikeAnimationManager manager;
 
   public LikeAnimationManager$BezierListenr(LikeAnimationManager manager, View view)
   {
     this.animatedView = view;
   }
 
   @Override
   public void onAnimationUpdate(ValueAnimator paramValueAnimator)
   {
     // Requires the animator to produce PointF values, as the Bezier evaluator does.
     PointF localPointF = (PointF)paramValueAnimator.getAnimatedValue();
     this.animatedView.setX(localPointF.x);
     this.animatedView.setY(localPointF.y);
     // Alpha is one minus the animated fraction: 1 at the start, 0.5 at fraction 0.5 and 0 at the
     // end.
     this.animatedView.setAlpha(1.0F - paramValueAnimator.getAnimatedFraction());
   }
 }
