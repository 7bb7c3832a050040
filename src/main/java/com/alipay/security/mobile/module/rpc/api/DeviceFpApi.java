/*
 * Public device-fingerprint API handed out by DeviceFpProvider. It mirrors DeviceReportApi but
 * uses this module's model types, and DeviceFpApiImpl fulfils it by delegating and converting
 * results.
 */
package com.alipay.security.mobile.module.rpc.api;

import com.alipay.security.mobile.module.rpc.model.AppListResult2;
import com.alipay.security.mobile.module.rpc.model.DeviceDataRequest;
import com.alipay.security.mobile.module.rpc.model.DeviceReportResult;

public abstract interface DeviceFpApi
{
  public abstract DeviceReportResult reportDevice(DeviceDataRequest paramDeviceDataRequest);
  
  public abstract boolean verifyBugTrack(String paramString);
  
  public abstract AppListResult2 queryAppList(String paramString1, String paramString2, String paramString3, String paramString4);
}
