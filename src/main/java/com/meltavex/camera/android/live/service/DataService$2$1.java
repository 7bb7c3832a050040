/*
 * Adds one step's share of new likes to the local like total on the UI thread, for the
 * viewer-screen worker DataService$2, and logs the count beforehand.
 */
package com.meltavex.camera.android.live.service;

import com.meltavex.camera.android.utils.Methods;

class DataService$2$1
  implements Runnable
{
  private DataService$2 owner;
  private long step;

  DataService$2$1(DataService$2 owner, long step)
  {
    this.owner = owner;
    this.step = step;
  }

  public void run()
  {
    long count = this.owner.likeData.getTotalCount();
    Methods.logInfo("DataService", "当前的赞数是：" + count);
    count += this.step;
    // The sum is narrowed to int to fit LikeData's setter.
    this.owner.likeData.setTotalCount((int)count);
    if ((this.owner.activity != null) && (this.owner.activity.isDestroyed));
  }
}
