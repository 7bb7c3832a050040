/*
 * Adapter singleton that exposes DeviceFpApi on top of the DeviceReportImpl singleton, which it
 * stores in a static field the first time getInstance runs. reportDevice and queryAppList forward
 * to that back end and copy only its message into new model objects. A null back-end result is
 * returned as null, and verifyBugTrack passes straight through. getInstance must have succeeded
 * before any instance method is called, because each of them dereferences the static impl.
 */
package com.alipay.security.mobile.module.rpc.api;

import android.content.Context;

import com.alipay.security.mobile.module.commonutils.CommonUtils;
import com.alipay.security.mobile.module.rpc.DeviceReportApi;
import com.alipay.security.mobile.module.rpc.DeviceReportImpl;
import com.alipay.security.mobile.module.rpc.model.AppListResult2;
import com.alipay.security.mobile.module.rpc.model.DeviceDataRequest;
import com.alipay.security.mobile.module.rpc.model.DeviceReportResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

import java.util.HashMap;

public final class DeviceFpApiImpl
  implements DeviceFpApi
{
  /**
   * Built only once, together with impl, inside the synchronized getInstance.
   */
  private static DeviceFpApi instance = null;
  /**
   * The back end every instance method delegates to; it stays null until getInstance has been
   * called with a non-null Context.
   */
  private static DeviceReportApi impl = null;
  
  /**
   * Returns null for a null Context. Like DeviceReportImpl.getInstance, this method is
   * synchronized.
   */
  public static synchronized DeviceFpApi getInstance(Context paramContext)
  {
    DeviceFpApi localDeviceFpApi = null;
    DeviceReportImpl localDeviceReportImpl = null;
    if (paramContext != null)
    {
      // Only the first successful call wires up the back end, so the Context given on later calls
      // has no effect.
      if (instance == null)
      {
        if (paramContext != null) {
          localDeviceReportImpl = DeviceReportImpl.getInstance(paramContext);
        }
        impl = localDeviceReportImpl;
        instance = new DeviceFpApiImpl();
      }
      localDeviceFpApi = instance;
    }
    return localDeviceFpApi;
  }
  
  @Override
  public final DeviceReportResult reportDevice(DeviceDataRequest paramDeviceDataRequest)
  {
    DeviceReportResult localDeviceReportResult = null;
    DeviceDataReportRequest localDeviceDataReportRequest = new DeviceDataReportRequest();
    // A null request throws NullPointerException here, before any network work happens.
    CommonUtils.emptyIfNull(paramDeviceDataRequest.deviceId);
    CommonUtils.emptyIfNull(null);
    CommonUtils.emptyIfNull(paramDeviceDataRequest.imsi);
    CommonUtils.emptyIfNull(paramDeviceDataRequest.macAddress);
    CommonUtils.emptyIfNull(paramDeviceDataRequest.androidId);
    CommonUtils.emptyIfNull(paramDeviceDataRequest.wifiMac);
    CommonUtils.emptyIfNull(paramDeviceDataRequest.serialNumber);
    CommonUtils.emptyIfNull(paramDeviceDataRequest.bluetoothMac);
    if (paramDeviceDataRequest.extras == null) {
      new HashMap();
    }
    // Blocks for up to about 300 s while DeviceReportImpl polls for the upload result.
    DeviceDataReportResult localDeviceDataReportResult = impl.reportDeviceData(localDeviceDataReportRequest);
    DeviceReportResult localDeviceReportResult1 = new DeviceReportResult();
    // A null back-end result, from a timeout or an unavailable service, makes this method return
    // null.
    if (localDeviceDataReportResult != null)
    {
      localDeviceReportResult1.success = false;
      localDeviceReportResult1.message = localDeviceDataReportResult.message;
      localDeviceReportResult1.resultCode = null;
      localDeviceReportResult1.resultData = null;
      localDeviceReportResult1.token = null;
      localDeviceReportResult1.version = null;
      localDeviceReportResult1.extraData = null;
      localDeviceReportResult = localDeviceReportResult1;
    }
    return localDeviceReportResult;
  }
  
  @Override
  public final boolean verifyBugTrack(String paramString)
  {
    return impl.verifyBugTrack(paramString);
  }
  
  @Override
  public final AppListResult2 queryAppList(String paramString1, String paramString2, String paramString3, String paramString4)
  {
    AppListResult2 localAppListResult2 = null;
    // Returns null when the back end's proxy is missing or the call throws, and this method then
    // returns null as well.
    AppListResult localAppListResult = impl.queryAppList(paramString1, paramString2, paramString3, paramString4);
    if (localAppListResult != null)
    {
      localAppListResult2 = new AppListResult2(null, null);
      localAppListResult2.success = false;
      localAppListResult2.message = localAppListResult.message;
    }
    return localAppListResult2;
  }
}
