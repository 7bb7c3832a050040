/*
 * Handler on the location service's worker looper that routes numbered messages to the location
 * subsystems. When LocationConfig.enabled is set, a first switch sends command, location, GPS,
 * request, update and reset messages to LocationRequestManager or LocationEngine. A second switch
 * then handles lifecycle codes whatever that flag says: 0 starts the Wi-Fi, engine, offline and
 * status modules, and 1 stops them.
 */
package com.baidu.location.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.baidu.location.LocationConfig;
import com.baidu.location.base.AppInfo2;
import com.baidu.location.core.GpsManager;
import com.baidu.location.core.LocationCleaner;
import com.baidu.location.core.LocationEngine;
import com.baidu.location.core.LocationRequestManager;
import com.baidu.location.core.ReportManager;
import com.baidu.location.core.RequestRecorder;
import com.baidu.location.core.StatusMonitor;
import com.baidu.location.offline.OfflineDataStore;
import com.baidu.location.offline.OfflineLocationManager;
import com.baidu.location.wifi.WifiMonitor;
import com.baidu.location.wifi.WifiScanner;

public class LocationHandler
  extends Handler
{
  /**
   * Used only to read killOnUnbind during shutdown.
   */
  private LocationService service;
  
  public LocationHandler(LocationService locationService, Looper looper)
  {
    // Messages are handled on the thread of the given looper, not on the sender's thread.
    super(looper);
    service = locationService;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    if (LocationConfig.enabled) {
      switch (paramMessage.what)
      {
      default: 
        break;
      // The order is: apply the command, flush offline data, refresh GPS, then record the request.
      // LocationService.handleCommandMessage repeats the same steps.
      case 11: 
        LocationRequestManager.getInstance().handleCommandMessage(paramMessage);
        OfflineDataStore.flush();
        GpsManager.getInstance().refresh();
        RequestRecorder.getInstance().record();
        break;
      case 12: 
        LocationRequestManager.getInstance().handleLocationMessage(paramMessage);
        break;
      case 15: 
        LocationRequestManager.getInstance().handleGpsMessage(paramMessage);
        break;
      case 22: 
        LocationEngine.getInstance().handleRequestMessage(paramMessage);
        break;
      case 41: 
        LocationEngine.getInstance().requestUpdate();
        break;
      case 28: 
        LocationEngine.getInstance();
        LocationEngine.resetState();
        break;
      case 401: 
        try
        {
          paramMessage.getData();
        }
        catch (Exception localException) {}
        break;
      }
    }
    switch (paramMessage.what)
    {
    // Posted by LocationService.onDestroy. Unless the binding set kill_process to true, the
    // current process is killed right after the modules stop, so super.handleMessage is not
    // reached.
    case 1: 
      WifiScanner.getInstance().disable();
      LocationEngine.getInstance().stop();
      LocationCleaner.release();
      LocationRequestManager.getInstance().stop();
      ReportManager.getInstance().stop();
      if (!service.killOnUnbind) {
        Process.killProcess(Process.myPid());
      }
      break;
    // Posted by LocationService.startLocation once the handler exists.
    case 0: 
      WifiScanner.getInstance().enable();
      WifiMonitor.getInstance().start();
      AppInfo2.init();
      LocationEngine.getInstance().start();
      OfflineLocationManager.getInstance().start();
      StatusMonitor.getInstance().start();
      break;
    default: 
      break;
    }
    super.handleMessage(paramMessage);
  }
}
