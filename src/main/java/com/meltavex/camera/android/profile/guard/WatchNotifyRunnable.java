/*
 * Refreshes the guard list adapter after a watch succeeds, reaching the fragment through the
 * callback and its listener.
 */
package com.meltavex.camera.android.profile.guard;

class WatchNotifyRunnable implements Runnable {

  private WatchRelationCallback outer;

  WatchNotifyRunnable(WatchRelationCallback outer) {
    this.outer = outer;
  }

  @Override
  public void run() {
    this.outer.outer.fragment.adapter.notifyDataSetChanged();
  }
}
