/*
 * Holds the two card controllers and row containers of one two-card list line; the adapter caches
 * it as the row view's tag so recycled rows reuse them.
 */
package com.meltavex.camera.android.live;

import android.view.ViewGroup;

public class LiveAggregateItemAdapter$LiveListLineViewHolder
{
  public ViewGroup leftRow;
  public ViewGroup rightRow;
  public ProfileLiveAggregateViewCtrl leftCtrl;
  public ProfileLiveAggregateViewCtrl rightCtrl;
  private LiveAggregateItemAdapter adapter;

  public LiveAggregateItemAdapter$LiveListLineViewHolder(LiveAggregateItemAdapter adapter)
  {
  }
}
