/*
 * Runnable started by DeviceReportImpl.reportDeviceData to run the blocking static-data upload off
 * the waiting thread. It passes the outcome back through the static volatile
 * DeviceReportImpl.lastResult. Any Throwable becomes a failed result whose message holds the stack
 * trace, so the poller gets a non-null value and stops waiting early.
 */
package com.alipay.security.mobile.module.rpc;

import com.alipay.security.mobile.module.commonutils.LogUtils;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

final class ReportTask
  implements Runnable
{
  private DeviceDataReportRequest request;
  private DeviceReportImpl owner;
  
  ReportTask(DeviceReportImpl paramDeviceReportImpl, DeviceDataReportRequest paramDeviceDataReportRequest)
  {
    this.owner = paramDeviceReportImpl;
    this.request = paramDeviceDataReportRequest;
  }
  
  @Override
  public final void run()
  {
    try
    {
      // If the proxy returns null, lastResult stays null and the poller keeps waiting until its
      // timeout.
      DeviceReportImpl.lastResult = this.owner.deviceDataService.reportStaticData(this.request);
    }
    catch (Throwable localThrowable)
    {
      DeviceReportImpl.lastResult = new DeviceDataReportResult();
      DeviceReportImpl.lastResult.success = false;
      DeviceReportImpl.lastResult.message = ("static data rpc upload error, " + LogUtils.getStackTrace(localThrowable));
      LogUtils.getStackTrace(localThrowable);
    }
  }
}
