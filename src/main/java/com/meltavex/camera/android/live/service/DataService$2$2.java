/*
 * Adds the remainder left by DataService$2's even split to the local like total on the UI thread,
 * after the paced steps end.
 */
package com.meltavex.camera.android.live.service;

import com.meltavex.camera.android.utils.Methods;

class DataService$2$2
  implements Runnable
{
  private DataService$2 owner;
  private long remainder;

  DataService$2$2(DataService$2 owner, long remainder)
  {
    this.owner = owner;
    this.remainder = remainder;
  }

  public void run()
  {
    long count = this.owner.likeData.getTotalCount();
    Methods.logInfo("DataService", "当前的赞数是：" + count);
    count += this.remainder;
    // A null activity still gets the write; only an activity flagged destroyed skips it.
    if ((this.owner.activity != null) && (this.owner.activity.isDestroyed));
    else
      this.owner.likeData.setTotalCount((int)count);
  }
}
