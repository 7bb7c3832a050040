/*
 * Singleton that reaches a remote service through RPC proxies built once in the constructor from
 * DeviceInfoProvider's URL. reportDeviceData starts a ReportTask thread for the upload and polls
 * the shared static lastResult until that thread fills it or the wait runs out. verifyBugTrack
 * reads a success flag from a JSON reply, and queryAppList returns the app-list command result. If
 * building the proxies fails, the failure is only logged and the fields stay null, so the three
 * methods return null or false.
 */
package com.alipay.security.mobile.module.rpc;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.DefaultRpcFactory;
import com.alipay.android.phone.mrpc.core.RpcFactory;
import com.alipay.android.phone.mrpc.core.RpcParams;
import com.alipay.security.mobile.module.commonutils.CommonUtils;
import com.alipay.security.mobile.module.commonutils.LogUtils;
import com.alipay.security.mobile.module.rpc.info.DeviceInfoProvider;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.vkeydfp.AppListCmdService;
import com.alipay.tscenter.biz.rpc.vkeydfp.DeviceDataReportService;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.AppListCmdRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListCmdResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceReportImpl
  implements DeviceReportApi
{
  /**
   * Created lazily by getInstance under the class lock; every later call gets this same object.
   */
  private static DeviceReportImpl instance = null;
  private RpcFactory rpcFactory = null;
  private BugTrackMessageService bugTrackService = null;
  /**
   * Package-private so ReportTask, running on its own thread, can call the upload proxy through
   * its owner reference.
   */
  DeviceDataReportService deviceDataService = null;
  private AppListCmdService appListService = null;
  private Context context;
  /**
   * Written by the ReportTask thread and read by the polling loop; volatile makes the worker's
   * write visible to the waiting thread without a lock.
   */
  static volatile DeviceDataReportResult lastResult;
  
  /**
   * Synchronized so that concurrent first calls build only one instance; the Context passed on
   * later calls is ignored.
   */
  public static synchronized DeviceReportImpl getInstance(Context paramContext)
  {
    if (instance == null) {
      instance = new DeviceReportImpl(paramContext);
    }
    return instance;
  }
  
  /**
   * Any exception while creating the factory or a proxy is logged, and the proxies not yet
   * assigned stay null.
   */
  private DeviceReportImpl(Context paramContext)
  {
    try
    {
      RpcParams localRpcParams = new RpcParams();
      localRpcParams.url = DeviceInfoProvider.getRpcUrl();
      this.rpcFactory = new DefaultRpcFactory(paramContext);
      this.bugTrackService = this.rpcFactory.getRpcProxy(BugTrackMessageService.class, localRpcParams);
      this.deviceDataService = this.rpcFactory.getRpcProxy(DeviceDataReportService.class, localRpcParams);
      this.appListService = this.rpcFactory.getRpcProxy(AppListCmdService.class, localRpcParams);
    }
    catch (Exception localException)
    {
      LogUtils.log(localException);
    }
  }
  
  @Override
  public final synchronized DeviceDataReportResult reportDeviceData(DeviceDataReportRequest paramDeviceDataReportRequest)
  {
    if (this.deviceDataService != null) {
      try
      {
        // Cleared before the thread starts so that the loop waits for this upload's outcome rather
        // than returning an older one.
        lastResult = null;
        new Thread(new ReportTask(this, paramDeviceDataReportRequest)).start();
        // Poll every 50 ms, for at most 300 s, until the upload thread sets a result
        int i = 300000;
        // The loop ends once a result appears or i drops below zero. Counting down from 300000 by
        // 50 allows 6001 sleeps, about 300 s, after which lastResult may still be null and is
        // returned as null.
        while ((lastResult == null) && (i >= 0))
        {
          Thread.sleep(50L);
          i -= 50;
        }
      }
      catch (Exception localException)
      {
        // An interrupt during sleep lands here, and the method then returns whatever lastResult
        // holds at that moment, possibly null.
        LogUtils.log(localException);
      }
    }
    return lastResult;
  }
  
  @Override
  public final boolean verifyBugTrack(String paramString)
  {
    boolean bool = false;
    // A blank argument returns false without contacting the service.
    if (!CommonUtils.isBlank(paramString))
    {
      String str = null;
      if (this.bugTrackService != null)
      {
        try
        {
          BugTrackMessageService localBugTrackMessageService = this.bugTrackService;
          CommonUtils.normalize(paramString);
          // Any exception from the call is swallowed, which leaves str null and makes the method
          // return false.
          str = localBugTrackMessageService.reportBugTrack();
        }
        catch (Exception localException1) {}
        if (!CommonUtils.isBlank(str))
        {
          JSONObject localJSONObject = null;
          try
          {
            localJSONObject = new JSONObject(str);
            // A reply without a "success" key makes get throw JSONException, which is logged, and
            // the method returns false.
            bool = ((Boolean)localJSONObject.get("success")).booleanValue();
          }
          catch (JSONException localJSONException)
          {
            LogUtils.log(localJSONException);
          }
        }
      }
    }
    return bool;
  }
  
  @Override
  public final AppListResult queryAppList(String paramString1, String paramString2, String paramString3, String paramString4)
  {
    AppListCmdResult localAppListResult = null;
    try
    {
      new AppListCmdRequest();
      // If the constructor failed, appListService is null, and the resulting NullPointerException
      // is caught below, so the method returns null.
      localAppListResult = this.appListService.getAppListCmd();
    }
    catch (Exception localException)
    {
      localAppListResult = null;
    }
    // This compiles only because AppListCmdResult is assignable to the declared AppListResult
    // return type.
    return localAppListResult;
  }
}
