/*
 * Recorder-screen version of the paced like update, run on the recorder's executor. It sleeps 200
 * ms before each of times steps and posts each even share of totalLikes to the UI thread. It then
 * posts the remainder, so the counter text climbs to the target. It has no destroyed check and
 * plays no animation.
 */
package com.meltavex.camera.android.live.service;

import android.widget.TextView;

import com.meltavex.camera.android.like.LikeData;
import com.meltavex.camera.android.live.recorder.LiveRecorderActivity;

final class  DataService$3
  implements Runnable
{
  private long totalLikes;
  private long times;
  private LiveRecorderActivity activity;
  final LikeData likeData;
  final TextView likeCountView;

  DataService$3(long totalLikes, long times, LiveRecorderActivity activity,
                LikeData likeData, TextView likeCountView)
  {
    this.totalLikes = totalLikes;
    this.times = times;
    this.activity = activity;
    this.likeData = likeData;
    this.likeCountView = likeCountView;
  }

  public final void run()
  {
    // For example, a gap of 120 capped at 50 steps adds 2 per step, then 20 as the remainder.
    long step = this.totalLikes / this.times;
    long remainder = this.totalLikes % this.times;
    for (int i = 0; i < this.times; i++)
    {
      try
      {
        Thread.sleep(200L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
      this.activity.runOnUiThread(new DataService$3$1(this, step));
    }
    this.activity.runOnUiThread(new DataService$3$2(this, remainder));
  }
}
