/*
 * Cleans up a floating like image when its animation ends: it clears the bitmap from an ImageView
 * and detaches the view from its parent ViewGroup, so finished images do not pile up in the
 * container.
 */
package com.meltavex.camera.android.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

 class LikeAnimationManager$AnimEndListener extends AnimatorListenerAdapter
{
  private View animatedView;
  private LikeAnimationManager manager;

  public LikeAnimationManager$AnimEndListener(LikeAnimationManager manager, View view)
  {
    this.manager = manager;
    this.animatedView = view;
  }

  @Override
  public void onAnimationEnd(Animator paramAnimator)
  {
    super.onAnimationEnd(paramAnimator);
    // Clearing the image first drops the view's reference to the bitmap before the view is
    // removed.
    if ((this.animatedView instanceof ImageView))
      ((ImageView)this.animatedView).setImageBitmap(null);
    // The parent check skips removal if the view is no longer attached to a ViewGroup.
    if ((this.animatedView.getParent() instanceof ViewGroup))
      ((ViewGroup)this.animatedView.getParent()).removeView(this.animatedView);
    new StringBuilder("removeView后子view数:").append(this.manager.container.getChildCount());
  }
}
