/*
 * Reconciles a server like total with the count already on screen, running on the UI thread. The
 * baseline is the larger of the room's stored count and the local like data. When the server is
 * ahead, it stores the server total and starts a paced update for the viewer fragment or the
 * recorder screen. If that screen's flag is set, it instead clears the flag and jumps straight to
 * the server total. When the server is not ahead, it only clears those flags.
 */
package com.meltavex.camera.android.live.service;

import com.meltavex.camera.android.live.BaseLiveRoomFragment;
import com.meltavex.camera.android.live.LiveRoomFragment;
import com.meltavex.camera.android.live.LiveVideoActivity;
import com.meltavex.camera.android.live.VODRoomFragment;
import com.meltavex.camera.android.live.recorder.LiveRecorderActivity;

class DataService$1$1
  implements Runnable
{
  private DataService$1 owner;
  private long serverCount;

  DataService$1$1(DataService$1 owner, long serverCount)
  {
    this.owner = owner;
    this.serverCount = serverCount;
  }

  public void run()
  {
    LiveVideoActivity videoActivity = null;
    // The like counter is revealed once the server reports any likes; a count of zero leaves its
    // visibility as it was.
    if (this.serverCount > 0L)
      if (this.owner.likeCountView != null)
        this.owner.likeCountView.setVisibility(0);
    BaseLiveRoomFragment roomFragment;
    // Only live and VOD room fragments take part; any other fragment type is treated as absent.
    if ((this.owner.fragment != null) && (((this.owner.fragment instanceof LiveRoomFragment)) || ((this.owner.fragment instanceof VODRoomFragment))))
      roomFragment = this.owner.fragment;
    else
      roomFragment = null;
    LiveRecorderActivity recorderActivity = null;
    if (this.owner.activity instanceof LiveRecorderActivity)
      recorderActivity = (LiveRecorderActivity)this.owner.activity;
    if (this.owner.activity instanceof LiveVideoActivity)
      videoActivity = (LiveVideoActivity)this.owner.activity;
    // Taking the larger of the two totals keeps likes already counted locally from being animated
    // a second time.
    long currentCount = this.owner.roomInfo.likeCount;
    // 本地数据大于已存在的数据
    if (this.owner.likeData.getTotalCount() > currentCount)
      currentCount = this.owner.likeData.getTotalCount();
    if (currentCount < this.serverCount)
    {
      // The room info is updated before any animation starts, so the next response compares
      // against the new total.
      this.owner.roomInfo.likeCount = this.serverCount;
      long diff = this.serverCount - currentCount;
      long times;
      // Steps are capped at 50: a gap of 130 gives 50 steps and a gap of 7 gives 7, so times is
      // always between 1 and 50 here.
      if (diff > 50)
        times = 50;
      else
        times = diff;
      if (roomFragment != null)
      {
        if (!roomFragment.isLiveEnded)
        {
          DataService.animateVideoLikes(videoActivity, this.owner.fragment.likeContainer, this.owner.likeIcon, times, diff, this.owner.likeData);
        }
        else
        {
          // With the flag set, the animation is skipped and the total is set directly; clearing
          // the flag lets the next response animate normally.
          roomFragment.isLiveEnded = false;
          this.owner.likeData.setTotalCount((int)this.serverCount);
        }
      }
      if (recorderActivity != null)
      {
        if (!recorderActivity.swipeEnabled)
        {
          DataService.animateRecorderLikes(recorderActivity, this.owner.likeCountView, times, diff, this.owner.likeData);
        }
        else
        {
          // Same one-shot jump for the recorder, which also rewrites the counter text because no
          // recorder worker runs to do it.
          recorderActivity.swipeEnabled = false;
          this.owner.likeCountView.setText(DataService.formatCount(this.serverCount) + "");
          this.owner.likeData.setTotalCount((int)this.serverCount);
        }
      }
    }
    else
    {
      // Flags are cleared even when there are no new likes, so each flag affects at most one
      // response.
      if ((roomFragment != null) && (roomFragment.isLiveEnded))
        roomFragment.isLiveEnded = false;
      if ((recorderActivity != null) && (recorderActivity.swipeEnabled))
        recorderActivity.swipeEnabled = false;
    }
  }
}
