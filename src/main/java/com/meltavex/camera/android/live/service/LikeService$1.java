/*
 * Shows one like animation at a fixed point by passing only the first bitmap of the array to the
 * manager; LikeService.playLikeAnimation posts it to the UI thread.
 */
package com.meltavex.camera.android.live.service;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.meltavex.camera.android.like.LikeAnimationManager;

final class  LikeService$1
  implements Runnable
{
  private LikeAnimationManager manager;
  private PointF point;
  private Bitmap[] bitmaps;

  LikeService$1(LikeAnimationManager manager, PointF point, Bitmap[] bitmaps)
  {
    this.manager = manager;
    this.point = point;
    this.bitmaps = bitmaps;
  }

  public final void run()
  {
    this.manager.showLikeAnimation(this.point, this.bitmaps[0]);
  }
}
