/*
 * Adds the remainder left after DataService$3's paced steps to the local like total and refreshes
 * the recorder's counter, on the UI thread, with no destroyed check.
 */
package com.meltavex.camera.android.live.service;

import com.meltavex.camera.android.utils.Methods;

class DataService$3$2
  implements Runnable
{
  private DataService$3 owner;
  private long remainder;

  DataService$3$2(DataService$3 owner, long remainder)
  {
    this.owner = owner;
    this.remainder = remainder;
  }

  public void run()
  {
    long count = this.owner.likeData.getTotalCount();
    Methods.logInfo("DataService", "当前的赞数是：" + count);
    count += this.remainder;
    this.owner.likeData.setTotalCount((int)count);
    this.owner.likeCountView.setText(DataService.formatCount(count) + "");
  }
}
