/*
 * Hands out the shared DeviceFpApi, returning null for a null Context and otherwise deferring to
 * DeviceFpApiImpl.getInstance, which creates the singleton on first use.
 */
package com.alipay.security.mobile.module.rpc;

import android.content.Context;

import com.alipay.security.mobile.module.rpc.api.DeviceFpApi;
import com.alipay.security.mobile.module.rpc.api.DeviceFpApiImpl;

public final class DeviceFpProvider
{
  public static DeviceFpApi getProvider(Context paramContext)
  {
    DeviceFpApi localDeviceFpApi = null;
    if (paramContext != null) {
      localDeviceFpApi = DeviceFpApiImpl.getInstance(paramContext);
    }
    return localDeviceFpApi;
  }
}
