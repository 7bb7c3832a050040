/*
 * Contract for the device-report back end: upload a device data request for a result, check a
 * bug-track string for a success flag, and fetch an app list. DeviceReportImpl implements it over
 * RPC.
 */
package com.alipay.security.mobile.module.rpc;

import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

public abstract interface DeviceReportApi
{
  public abstract DeviceDataReportResult reportDeviceData(DeviceDataReportRequest paramDeviceDataReportRequest);
  
  public abstract boolean verifyBugTrack(String paramString);
  
  public abstract AppListResult queryAppList(String paramString1, String paramString2, String paramString3, String paramString4);
}
