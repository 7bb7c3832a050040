/*
 * Refreshes the guard list adapter after an unwatch succeeds, reaching the fragment through the
 * callback and its listener.
 */
package com.meltavex.camera.android.profile.guard;

class UnwatchNotifyRunnable implements Runnable {

  private UnwatchRelationCallback outer;

  UnwatchNotifyRunnable(UnwatchRelationCallback outer) {
    this.outer = outer;
  }

  @Override
  public void run() {
    this.outer.outer.fragment.adapter.notifyDataSetChanged();
  }
}
