/*
 * Adds one step of new likes to the local total on the UI thread for the recorder screen. It then
 * shows the new total on the like counter via DataService.formatCount.
 */
package com.meltavex.camera.android.live.service;

import com.meltavex.camera.android.utils.Methods;

class DataService$3$1
  implements Runnable
{
  private DataService$3 owner;
  private long step;

  DataService$3$1(DataService$3 owner, long step)
  {
    this.owner = owner;
    this.step = step;
  }

  public void run()
  {
    long count = this.owner.likeData.getTotalCount();
    Methods.logInfo("DataService", "当前的赞数是：" + count);
    count += this.step;
    this.owner.likeData.setTotalCount((int)count);
    // The text is built from the long sum, while the stored total is its int narrowing.
    this.owner.likeCountView.setText(DataService.formatCount(count) + "");
  }
}
