/*
 * Android Service that hosts the location engine on a worker thread. startLocation must run before
 * onBind or onDestroy: it builds the LocationHandler on a looper from HandlerThreadFactory, wraps
 * it in the Messenger that bound clients receive, and posts message 0 to start the modules. onBind
 * records the kill_process extra for the shutdown path. onDestroy stops monitors and flushes
 * caches directly, then posts message 1 so the handler stops the remaining modules on its own
 * thread.
 */
package com.baidu.location.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;

import com.baidu.location.LLSInterface;
import com.baidu.location.base.AppInfo2;
import com.baidu.location.base.Locatable;
import com.baidu.location.core.GpsManager;
import com.baidu.location.core.HandlerThreadFactory;
import com.baidu.location.core.LocationCleaner;
import com.baidu.location.core.LocationEngine;
import com.baidu.location.core.LocationRequestManager;
import com.baidu.location.core.ReportManager;
import com.baidu.location.core.RequestRecorder;
import com.baidu.location.core.ScanScheduler;
import com.baidu.location.core.StatusMonitor;
import com.baidu.location.offline.OfflineDataStore;
import com.baidu.location.offline.OfflineLocationManager;
import com.baidu.location.wifi.WifiInfoCache;
import com.baidu.location.wifi.WifiMonitor;
import com.baidu.location.wifi.WifiScanner;

public class LocationService extends Service
  implements LLSInterface, Locatable
{
  /**
   * Static, so every service instance shares it; it stays null until startLocation assigns it, and
   * onDestroy would then fail when posting.
   */
  private static LocationHandler handler = null;
  /**
   * Wall-clock milliseconds recorded in startLocation; it is 0 until then.
   */
  private static long startTime = 0L;
  private Looper looper;
  private HandlerThread handlerThread;
  
  /**
   * Same sequence as the handler's case 11, in the same order.
   */
  private static void handleCommandMessage(Message msg)
  {
    LocationRequestManager.getInstance().handleCommandMessage(msg);
    OfflineDataStore.flush();
    GpsManager.getInstance().refresh();
    RequestRecorder.getInstance().record();
  }
  
  private static void handleLocationMessage(Message msg)
  {
    LocationRequestManager.getInstance().handleLocationMessage(msg);
  }
  
  private static void handleGpsMessage(Message msg)
  {
    LocationRequestManager.getInstance().handleGpsMessage(msg);
  }
  
  private static void initModules()
  {
    WifiScanner.getInstance().enable();
    WifiMonitor.getInstance().start();
    AppInfo2.init();
    LocationEngine.getInstance().start();
    OfflineLocationManager.getInstance().start();
    StatusMonitor.getInstance().start();
  }
  
  /**
   * Same steps as the handler's case 1, including killing the process when killOnUnbind is false.
   */
  private void shutdownModules()
  {
    WifiScanner.getInstance().disable();
    LocationEngine.getInstance().stop();
    LocationCleaner.release();
    LocationRequestManager.getInstance().stop();
    ReportManager.getInstance().stop();
    if (!killOnUnbind) {
      Process.killProcess(Process.myPid());
    }
  }
  
  private static Handler getHandler()
  {
    return handler;
  }
  
  private static long getStartTime()
  {
    return startTime;
  }
  
  @Override
  public final double getVersion()
  {
    // The float literal is widened to double, so the result is the nearest float to 6.05, not the
    // exact double 6.05.
    return 6.05F;
  }
  
  private Messenger messenger = null;
  /**
   * Package-private so LocationHandler can read it. It is false by default and updated only in
   * onBind.
   */
  boolean killOnUnbind = false;
  
  @Override
  public IBinder onBind(Intent intent)
  {
    Bundle extras = intent.getExtras();
    if (extras != null)
    {
      extras.getString("key");
      extras.getString("sign");
      // getBoolean returns false when the extra is absent, which leaves the kill-on-shutdown
      // behaviour in place.
      killOnUnbind = extras.getBoolean("kill_process");
    }
    // messenger is null until startLocation runs, so binding before that throws
    // NullPointerException.
    return messenger.getBinder();
  }
  
  @Override
  public void onDestroy()
  {
    WifiMonitor.getInstance().stop();
    ScanScheduler.getInstance().stop();
    OfflineDataStore.flush();
    GpsManager.getInstance();
    GpsManager.release();
    WifiInfoCache.getInstance().clear();
    StatusMonitor.getInstance().stop();
    // Posted last so that the handler's shutdown, and any process kill, comes after the direct
    // stops and flushes above.
    handler.sendEmptyMessage(1);
  }
  
  @Override
  public int onStartCommand(Intent intent, int i, int j)
  {
    // 1 is Service.START_STICKY, so the system may recreate the service after killing it.
    return 1;
  }
  
  @Override
  public final void startLocation()
  {
    startTime = System.currentTimeMillis();
    handlerThread = HandlerThreadFactory.getHandlerThread();
    looper = handlerThread.getLooper();
    handler = new LocationHandler(this, looper);
    // Clients send their messages through this Messenger straight to the handler's looper thread.
    messenger = new Messenger(handler);
    handler.sendEmptyMessage(0);
    new StringBuilder("baidu location service start1 ...").append(Process.myPid());
  }
  
  @Override
  public final boolean isLocationActive()
  {
    // Always reports inactive, whatever the engine's state.
    return false;
  }
}
