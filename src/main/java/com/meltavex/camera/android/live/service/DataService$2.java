/*
 * Paces a jump in likes for the viewer screen on the activity's thread pool. It splits totalLikes
 * into times equal steps. Every 200 ms it posts one step to the UI thread and plays one like
 * animation. Afterwards it posts the remainder. For example, 23 likes over 5 steps adds 4 per step
 * and 3 at the end.
 */
package com.meltavex.camera.android.live.service;

import android.view.View;
import android.widget.FrameLayout;

import com.meltavex.camera.android.like.LikeData;
import com.meltavex.camera.android.live.LiveVideoActivity;

final class  DataService$2
  implements Runnable
{
  private long totalLikes;
  private long times;

  final LiveVideoActivity activity;

  final LikeData likeData;

  private FrameLayout layout;

  private View view;

  DataService$2(long totalLikes, long times, LiveVideoActivity activity,
                LikeData likeData, FrameLayout layout, View view)
  {
    this.totalLikes = totalLikes;
    this.times = times;
    this.activity = activity;
    this.likeData = likeData;
    this.layout = layout;
    this.view = view;
  }

  public final void run()
  {
    // times must be above zero; DataService$1$1 starts this only with a positive gap, so times is
    // at least 1.
    long step = this.totalLikes / this.times;
    long remainder = this.totalLikes % this.times;
    for (int i = 0; i < this.times; i++)
    {
      // Returning here also skips the remainder post, so the local total stays short of the
      // target.
      if ((this.activity != null) && (this.activity.isDestroyed))
        return;
      try
      {
        // An interrupt is only printed, and the loop goes on to the next step.
        Thread.sleep(200L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
      this.activity.runOnUiThread(new DataService$2$1(this, step));
      LikeService.playLikeAnimation(this.activity, this.layout, this.view, 1);
    }
    this.activity.runOnUiThread(new DataService$2$2(this, remainder));
  }
}
