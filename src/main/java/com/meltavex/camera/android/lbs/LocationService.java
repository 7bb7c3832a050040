/*
 * Bound Android service that gathers cell, WiFi, GPS and network-provider location data into one
 * shared JSON object and reports a stage code to registered locate handlers. A client binds, gets
 * the service from the binder and calls locate, which registers its handler, resets the object and
 * runs startLocating. Cell and WiFi data are read at once, while GPS and network fixes arrive
 * through listeners. Every source reports by message to the service handler, which updates the
 * masks and calls dispatchResult to choose a stage. Handlers are messaged only once finishLocating
 * has set locateFinished.
 */
package com.meltavex.camera.android.lbs;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationService extends Service {
	
	// bits of pendingMask / successMask / failureMask and handler messages
	static final int MSG_CELL_OK = 1;
	static final int MSG_WIFI_OK = 2;
	static final int MSG_GPS_OK = 4;
	static final int MSG_NETWORK_OK = 8;
	static final int MSG_GPS_TIMEOUT = 16;
	static final int MSG_NETWORK_TIMEOUT = 32;
	static final int MSG_FINISH = 64;
	static final int MSG_CACHE = 128;
	
	/**
	 * Failure codes are negative so they never clash with a bit; the handler maps each to its
	 * source's positive bit, e.g. MSG_WIFI_FAIL (-2) adds 2 to failureMask.
	 */
	static final int MSG_CELL_FAIL = -1;
	static final int MSG_WIFI_FAIL = -2;
	static final int MSG_GPS_FAIL = -4;
	static final int MSG_NETWORK_FAIL = -8;

	// result codes sent to the registered locate handlers
	private static int STAGE_CACHE = 1;
	private static int STAGE_WIFI = 2;
	private static int STAGE_GPS = 3;
	private static int STAGE_NETWORK = 4;
	private static int STAGE_TIMEOUT = 5;
	private static int STAGE_GPS_TIMEOUT = 6;
	private static int STAGE_DONE = 7;
	
	private static final int TYPE_WIFI = 2;
	
	private static final int LOCATE_TIMEOUT_MS = 30 * 1000;
	/**
	 * The GPS and network histories each keep at most this many fixes, dropping the oldest first.
	 */
	private static final int MAX_HISTORY_SIZE = 3;
	static final int NO_FLAGS = 0;
	/**
	 * Cap on neighbouring cells and WiFi scan results written to the snapshot; entries after the
	 * first ten are ignored.
	 */
	private static final int MAX_NEIGHBOR_COUNT = 10;
	
	private TelephonyManager telephonyManager;
	private WifiManager wifiManager;
	private List<ScanResult> scanResults;
	private boolean wifiConnected;
	private LocationService$LocationBinder binder;
	private SharedPreferences prefs;
	
	/**
	 * Cleared by startLocating and set only by finishLocating; while false, notifyHandlers sends
	 * nothing.
	 */
	boolean locateFinished = false; 
	/**
	 * Set by dispatchResult after a GPS or network fix, so finishLocating reports STAGE_CACHE
	 * instead of STAGE_DONE.
	 */
	boolean fallbackToCache = false;
	private long startTime;
	/**
	 * Sources requested in the current run, built from the flag strings in startLocating; zero
	 * means none, and MSG_FINISH is sent.
	 */
	private int pendingMask = 0;
	/**
	 * Gains the source bit of each reported outcome, success or failure, during a run; only
	 * startLocating resets it.
	 */
	int failureMask = 0; 	
	/**
	 * Holds only the bit of the message being handled, because the handler clears it first.
	 */
	int successMask = 0;
	/**
	 * Shared snapshot written through putInfo and read through getLocationInfo; being static it is
	 * shared by every instance, and each locate call replaces it with a new object.
	 */
	static private JSONObject locationInfo = new JSONObject();
	/**
	 * Recent fixes per provider; locate does not clear them, so they carry over between runs, and
	 * each add rewrites the whole array into the snapshot.
	 */
	static private ArrayList<JSONObject> gpsHistory = new ArrayList<JSONObject>();
	static private ArrayList<JSONObject> networkHistory = new ArrayList<JSONObject>();
	
	/**
	 * Handlers waiting for a result, held weakly so a discarded handler can be collected; locate
	 * keeps at most one entry per handler name.
	 */
	static ArrayList<WeakReference<BaseLocationImpl.LocateHandler>> locateHandlers 
		= new ArrayList<WeakReference<BaseLocationImpl.LocateHandler>>();
	
	/**
	 * When true, notifyHandlers stops GPS and network updates before sending results.
	 */
	private boolean keepAlive;
	
	static LocationManager locationManager;
	
	/**
	 * Listeners and their updating flags are static, so a later run reuses a listener that is
	 * still registered and skips a second request; stopLocationUpdates clears both pairs.
	 */
	static LocationListener networkListener;
	static boolean networkUpdating = false;
	
	private static LocationListener gpsListener;
	private static boolean gpsUpdating = false;
	
	private static boolean initialized;
	private static long lastUpdateTime;
	
	
	/**
	 * Posted by startLocating for the requested timeout in seconds; it reports MSG_GPS_TIMEOUT.
	 */
	Runnable gpsTimeoutTask = new LocationService$1(this);

	/**
	 * Posted to fire 2 seconds after startLocating and end the run; finishLocating and
	 * stopLocationUpdates cancel it.
	 */
	Runnable networkTimeoutTask = new LocationService$2(this);

	
	
	/**
	 * A Handler built without a looper runs on the looper of the thread that constructs the
	 * service, so every message and posted task is handled there.
	 */
	Handler handler = new LocationService$3(this);

	/**
	 * Picks a stage code from the two masks and passes it to notifyHandlers. With a non-empty
	 * successMask, a GPS timeout wins; otherwise the result is STAGE_CACHE before locateFinished
	 * and STAGE_NETWORK after it. With an empty successMask, the finish and GPS-timeout bits are
	 * checked first, but a cell or WiFi bit in failureMask overrides them. Example: MSG_GPS_OK
	 * arriving before the network timeout yields STAGE_CACHE, which notifyHandlers does not send
	 * because locateFinished is still false.
	 */
	void dispatchResult() 
	{
		
		{
			int messageCode = 0;
			StringBuffer buff = new StringBuffer();
			// Each source appends one of two resource strings, chosen by its bit in successMask.
			if((successMask&MSG_GPS_OK) == MSG_GPS_OK)
				buff.append(RenrenApplication.getContext().getResources().getString(2131427534));
			else
				buff.append(RenrenApplication.getContext().getResources().getString(2131427535));
			
			if((successMask&MSG_CELL_OK) == MSG_CELL_OK)
				buff.append(RenrenApplication.getContext().getResources().getString(2131427536));
			else
				buff.append(RenrenApplication.getContext().getResources().getString(2131427537));
			
			if((successMask&MSG_WIFI_OK) == MSG_WIFI_OK)
				buff.append(RenrenApplication.getContext().getResources().getString(2131427538));
			else
				buff.append(RenrenApplication.getContext().getResources().getString(2131427539));
			
			if((successMask&MSG_NETWORK_OK) == MSG_NETWORK_OK)
				buff.append(RenrenApplication.getContext().getResources().getString(2131427540));
			else
				buff.append(RenrenApplication.getContext().getResources().getString(2131427541));
			
			if((successMask&MSG_CACHE) == MSG_CACHE)
				buff.append("use cache");
				
			// Of the messages that reach this method, only MSG_FINISH leaves successMask empty.
			if (successMask != NO_FLAGS) 
			{
				if ((successMask & MSG_GPS_TIMEOUT) == MSG_GPS_TIMEOUT) 
				{
					messageCode = STAGE_GPS_TIMEOUT;
				}
				else if(false == locateFinished)
				{
					messageCode = STAGE_CACHE;
				}
				else
				{
					messageCode = STAGE_NETWORK;
				}		
				
				// A real GPS or network fix makes finishLocating report STAGE_CACHE rather than
				// STAGE_DONE.
				if (((successMask & MSG_NETWORK_OK) == MSG_NETWORK_OK )
						|| ((successMask & MSG_GPS_OK) == MSG_GPS_OK)) 
				{
					fallbackToCache = true;
					long finishTime = System.currentTimeMillis();
				}			
				// Once the run has ended, the queued GPS timeout is cancelled so it cannot
				// dispatch again.
				if ( true == locateFinished ) 
				{
					handler.removeCallbacks(gpsTimeoutTask);
				}
			} 
			else
			{
				// MSG_FINISH is sent when no source was requested: it gives STAGE_TIMEOUT after
				// the run has ended and STAGE_WIFI before.
				if ((failureMask & MSG_FINISH) == MSG_FINISH) 
				{
					if (true == locateFinished)
					{
						messageCode = STAGE_TIMEOUT;
					}
					else
					{
						messageCode = STAGE_WIFI;
					}
						
				}
				else if((failureMask & MSG_GPS_TIMEOUT) == MSG_GPS_TIMEOUT) 
				{
					if ( true == locateFinished )
					{						
						messageCode = STAGE_GPS;
					}
					
				}
				
				// These checks run last, so a cell or WiFi bit in failureMask overrides any stage
				// chosen above.
				if (((failureMask & MSG_CELL_OK) == MSG_CELL_OK)) 
				{				
					if (locateFinished) 
					{
						messageCode = STAGE_NETWORK;
					} 
					else 
					{
						messageCode = STAGE_CACHE;
					}
				}
					
				if (((failureMask & MSG_WIFI_OK) == MSG_WIFI_OK)) 
				{					
					if (locateFinished) 
					{
						messageCode = STAGE_NETWORK;
					}
					else
					{
						messageCode = STAGE_CACHE;
					}
				}
			}

			// The code is delivered only if locateFinished is set; otherwise notifyHandlers
			// returns without sending.
			notifyHandlers(messageCode);
		}
	}

	
	/**
	 * Writes the serving cell (GSM, or CDMA on API 5 and later) and up to ten neighbouring cells
	 * into the snapshot. It then sends MSG_CELL_OK if a serving location or a neighbour list was
	 * returned, and MSG_CELL_FAIL otherwise. If an exception is caught, or the second location
	 * read is null, no message is sent. It may run on a background task, so its outcome always
	 * travels through the handler.
	 */
	final void collectCellInfo() 
	{
		if ( null == telephonyManager){
			handler.sendEmptyMessage(MSG_CELL_FAIL);
			return;
		}
		
		try
		{
			boolean bCellTower = false;
			boolean bNeighborCell = false;
			
			CellLocation location = telephonyManager.getCellLocation();
			
			if (null != location )
			{
				// Any serving location counts as cell success, even one that is neither GSM nor
				// yields CDMA data.
				bCellTower = true;
				if (location instanceof GsmCellLocation)
				{
					JSONObject jsonCellInfo = new JSONObject();
					// The location is read a second time; if that read is null, the method returns
					// without sending any message.
					GsmCellLocation gsmLocation = (GsmCellLocation) telephonyManager .getCellLocation();
					
					if (gsmLocation == null){
						return;
					}
					int cid = gsmLocation.getCid();
					int lac = gsmLocation.getLac();
									
					
					long time = System.currentTimeMillis(); // 记录定位的时间
					
					StringBuilder builder = new StringBuilder();// 记录cell定位数据
					
					builder.append(time);
					
					String imei = telephonyManager.getDeviceId(); // 取出imei
					
					String imsi = telephonyManager.getSubscriberId(); // 取出IMSI

					String carrier = "";
					
					// The operator code is read only while the SIM is ready; otherwise carrier
					// stays empty.
					if (telephonyManager.getSimState() == telephonyManager .SIM_STATE_READY) // SIM状态
					{   
						carrier = telephonyManager.getSimOperator();
					}
					
					jsonCellInfo.put("imei", (imei == null)?"":imei);
					
					jsonCellInfo.put("imsi", (imsi == null)?"":imsi);
					
					String radioType = "gsm";
					
					jsonCellInfo.put("radio_type", radioType);
					
					
					jsonCellInfo.put("carrier", (carrier == null)?"":carrier);
					
					jsonCellInfo.put("cell_id", String.valueOf(cid));
					
					if (Methods.fitApiLevel( android.os.Build.VERSION_CODES.ECLAIR))
					{
						//	cell lac
						jsonCellInfo.put("location_area_code", String.valueOf(lac));
					}	
					
					jsonCellInfo.put("time", String.valueOf(System.currentTimeMillis()));
					
					// Country and network codes come from the resource configuration, not from the
					// telephony manager.
					Configuration config = getResources().getConfiguration(); 
					if (config != null)
					{
		                jsonCellInfo.put("home_mobile_conutry_code", String.valueOf(config.mcc));
		                jsonCellInfo.put("home_mobile_network_code", String.valueOf(config.mnc));
					}
		            putInfo("cell_tower_connected_info", jsonCellInfo);
		            // mobile_code records which radio filled the serving-cell entry: 1 for GSM
		            // here, 2 for CDMA below.
		            putInfo("mobile_code", 1);
				}			
				else if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR)
				{
					// When NetUtils returns null, no CDMA entry or mobile_code is written.
					JSONObject jsonCdmaObject = NetUtils.getCdmaCellInfo(telephonyManager);
					if (jsonCdmaObject != null)
					{
						Configuration config = getResources().getConfiguration(); 
						if (config != null)
						{
			                jsonCdmaObject.put("home_mobile_conutry_code", String.valueOf(config.mcc));
			                jsonCdmaObject.put("home_mobile_network_code", String.valueOf(config.mnc));
						}
						putInfo("cdma_cell_tower_connected_info", jsonCdmaObject);
						putInfo("mobile_code", 2);
					}
				}
			}
			
	        //得到邻居基站
	        List<NeighboringCellInfo> listNeighbors = telephonyManager.getNeighboringCellInfo();
	        
            if (null != listNeighbors)
            {
            	// A non-null neighbour list counts as success even when it is empty.
            	bNeighborCell = true;
            	// Example: 14 neighbours give listSize 10, 3 give 3, and an empty list writes
            	// nothing.
            	int listSize = listNeighbors.size() > MAX_NEIGHBOR_COUNT? MAX_NEIGHBOR_COUNT:listNeighbors.size();

            	if (listSize > NO_FLAGS)
            	{
            		JSONArray jsonNeighborCellArray = new JSONArray();
            		for(int i = 0; i < listSize; i++)
	                {
	                    NeighboringCellInfo cell = listNeighbors.get(i);
	                    if(cell != null)
	                    {
	                		JSONObject jsonNeighborCellInfo= new JSONObject();
	                		jsonNeighborCellInfo.put("cell_id", String.valueOf(cell.getCid()));
	                		if (Methods.fitApiLevel(Build.VERSION_CODES.ECLAIR))
							{
	                			jsonNeighborCellInfo.put("location_area_code", String.valueOf(NetUtils.getLocationAreaCode(cell)) );
							}
	                		
	                		jsonNeighborCellInfo.put("signal_strength", String.valueOf(cell.getRssi()));
	                		jsonNeighborCellArray.put(jsonNeighborCellInfo);
	                    }
	                }
	            
	                JSONObject cellJsonObject = new JSONObject();
	            	long time = System.currentTimeMillis(); 				
	            	cellJsonObject.put("time", String.valueOf(time));
	                cellJsonObject.put("cell_tower_list",jsonNeighborCellArray);
	                
	                putInfo("cell_tower_neighbors_info", cellJsonObject);
            	}
            } 
            
            if ( false == bCellTower && false == bNeighborCell)
            {
            	handler.sendEmptyMessage( MSG_CELL_FAIL );
            }
            else
            {
            	handler.sendEmptyMessage( MSG_CELL_OK );
            }
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}

	/**
	 * Writes the connected access point's details into the snapshot and then always continues to
	 * the scan step, which sends the WiFi outcome message. When connection info is null, an empty
	 * object is still stored and wifiConnected stays false. Only a null manager sends
	 * MSG_WIFI_FAIL directly.
	 */
	private void collectWifiInfo() 
	{
		if ( null == wifiManager)
		{
			handler.sendEmptyMessage( MSG_WIFI_FAIL );
			return;
		}
		
		WifiInfo info = wifiManager.getConnectionInfo();	
		
		JSONObject json = new JSONObject();
		boolean bWifiConnected = false;
		if (info != null) 
		{			
			try 
			{				
				json.put("mac_address", info.getMacAddress());	

				json.put("wifi_ssid", info.getSSID());
				json.put("wifi_bssid", info.getBSSID());	
				json.put("wifi_ip_address", String.valueOf(info.getIpAddress()));

				long time = System.currentTimeMillis(); // 记录定位的时间

				json.put("time", String.valueOf(time));		
				
			} 
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			
			// Any non-null connection info counts as connected, even when the puts above failed.
			bWifiConnected = true;
		}
		putInfo("wifi_tower_connected_info", json);
		// Kept in a field because collectWifiScanResults reads it to decide the outcome.
		wifiConnected = bWifiConnected;

		//熟悉的WIFI 和邻居WIFI,二者有其一即算定位成功
		collectWifiScanResults();
	}

	/**
	 * Adds up to ten scan results to the snapshot, then sends MSG_WIFI_OK if there is a connection
	 * or a scan list, and MSG_WIFI_FAIL if neither. It reads wifiManager without a null check, so
	 * it must be reached through collectWifiInfo, which checks it.
	 */
	private void collectWifiScanResults() 
	{
		scanResults = wifiManager.getScanResults();

		boolean bNeighborWifi = false;
		if (null != scanResults) {
			int listSize = scanResults.size() > MAX_NEIGHBOR_COUNT ? MAX_NEIGHBOR_COUNT: scanResults.size();
			if (listSize > NO_FLAGS) {			

				JSONObject jsonScanResults = new JSONObject();
				JSONArray jsonWifiArray = new JSONArray();
				try 
				{
					long time = System.currentTimeMillis(); // 记录定位的时间

					jsonScanResults.put("time", String.valueOf(time));		
					
					for (int i = 0; i < listSize; i++) 
					{
						ScanResult aResult = scanResults.get(i);
						JSONObject json= new JSONObject();
						try 
						{
							json.put("wifi_ssid", String.valueOf(aResult.SSID));
							json.put("wifi_bssid", String.valueOf(aResult.BSSID));
							json.put("signal_strength", String.valueOf(aResult.level));
						} 
						catch (JSONException e) 
						{
							e.printStackTrace();
						}
						
						jsonWifiArray.put(json);
						// The array is put again after each element, so the final put holds all
						// listSize entries.
						jsonScanResults.put("wifi_tower_list",jsonWifiArray);

					}
					
					putInfo("wifi_tower_neighbors_info", jsonScanResults);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// A non-null scan list counts as WiFi success, even when it is empty.
			bNeighborWifi = true;
		}

		if (( wifiConnected != true ) && ( false == bNeighborWifi) )
		{
			handler.sendEmptyMessage( MSG_WIFI_FAIL );
		}
		else {
			handler.sendEmptyMessage( MSG_WIFI_OK );
		}
	}

	
	/**
	 * Begins one run: it cancels old timeouts, schedules new ones, resets the masks and starts
	 * each source whose flag is "0". The GPS timeout fires after retryCount seconds and the
	 * network timeout after 2 seconds. For example, a locate timeout of 10 posts the GPS timeout
	 * 10 000 ms from now.
	 */
	private void startLocating(String gpsDisabledFlag, String cellDisabledFlag,
			String wifiDisabledFlag, String networkDisabledFlag, int retryCount,
			int delayMsBetweenRetries,
			int aLifetimeMsOfValidLocation) {
		
		long last = System.currentTimeMillis();

		locateFinished = false;
		fallbackToCache = false;
		// Cancelling first stops a previous run's timeouts from firing into this one.
		handler.removeCallbacks(gpsTimeoutTask);
		handler.removeCallbacks(networkTimeoutTask);

		
		
		
		
		// postAtTime measures against uptimeMillis, so the delay here is retryCount seconds.
		handler.postAtTime(gpsTimeoutTask, SystemClock.uptimeMillis()
					+ retryCount * 1000);

		handler.postAtTime( networkTimeoutTask,SystemClock.uptimeMillis()
					+ 2000);

		StringBuffer ostype = new StringBuffer();
		ostype.append(Build.MODEL)
				.append(";")
				.append(Build.VERSION.SDK_INT).append(";").append(Build.VERSION.RELEASE);
		// Stored as model, API level and release joined by semicolons, e.g. MODEL;23;6.0.1.
		putInfo("os_type", ostype.toString()); 
		
		// The masks are reset before any source starts, so outcomes from an earlier run do not
		// carry over.
		pendingMask = NO_FLAGS;
		failureMask = NO_FLAGS;
		successMask = NO_FLAGS;
		
		// Only the exact string "0" enables a source; null or any other value leaves it off.
		if ("0".equals(gpsDisabledFlag)) {
			pendingMask += MSG_GPS_OK;
		}

		if ("0".equals(cellDisabledFlag)) {
			pendingMask += MSG_CELL_OK;
		}

		if ("0".equals(wifiDisabledFlag)) {
			pendingMask += MSG_WIFI_OK;
		}

		if ("0".equals(networkDisabledFlag)) {
			pendingMask += MSG_NETWORK_OK;
		}

		if ((pendingMask & MSG_CELL_OK) == MSG_CELL_OK) 
		{	            	
            // on the M040 the cell info is collected on a background thread
            if ("M040".equals(Build.MODEL)) 
            {
				new LocationService$4(this).execute();
			} 	            
            else
            {
            	collectCellInfo();
            }		
		}

		// start GPS provider
		if ((pendingMask & MSG_GPS_OK) == MSG_GPS_OK) 
		{
			if (isProviderEnabled(LocationManager.GPS_PROVIDER)) 
			{
				if (null == gpsListener)
				{
					gpsListener = new LocationService$7(this);
				}
				Methods.logInfo(null, "====request gps update===" + gpsUpdating);
				if (!gpsUpdating) 
				{
					// GPS updates use no minimum interval and a 10-metre minimum distance; the
					// request is skipped while a listener from a previous run is still registered.
					locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,0, 10,gpsListener);
					gpsUpdating = true;
				}
			} 
			else 
			{
				// A missing or disabled GPS provider reports failure, and the run continues with
				// the other sources.
				handler.sendEmptyMessage( MSG_GPS_FAIL);
			}
		}

		if ((pendingMask & MSG_WIFI_OK) == MSG_WIFI_OK) 
		{
			collectWifiInfo();
		}

		if ((pendingMask & MSG_NETWORK_OK) == MSG_NETWORK_OK) 
		{
			// Network listening is requested 5 seconds after this point, on the handler's thread.
			handler.postAtTime(new LocationService$5(this), SystemClock.uptimeMillis() + 5000);
		}

		if (pendingMask == NO_FLAGS) {
			// no provider enabled
			handler.sendEmptyMessage(MSG_FINISH);
		}
	}


	/**
	 * 开启Network网络位置监听
	 * 
	 * @param seconds
	 *            相邻位置更新的间隔，单位秒
	 * @param distance
	 *            最小更新距离，单位米
	 */
	void requestNetworkUpdates(int seconds, int distance) {
		// Having no active network and having a missing or disabled provider both report
		// MSG_NETWORK_FAIL; seconds are converted to milliseconds for the request.
		boolean networkConnected = isNetworkConnected(this);
		if (networkConnected)
		{
			if (isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				if (null == networkListener) {
					networkListener = new LocationService$6(this);
				}
				Methods.logInfo(null, "===========request net  update=="
						+ networkUpdating);

				if (!networkUpdating) {
					locationManager.requestLocationUpdates(
							LocationManager.NETWORK_PROVIDER, seconds * 1000,
							distance, networkListener);
					networkUpdating = true;
				}
			} else {
				handler.sendEmptyMessage(MSG_NETWORK_FAIL);
			}
		}
		else
		{
			handler.sendEmptyMessage( MSG_NETWORK_FAIL);
		}
	}
    
	/**
	 * Same as requestNetworkUpdates but for the GPS provider, with no connectivity check.
	 */
	private void requestGpsUpdates(int seconds, int distance)
	{
		if (isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			if (null == gpsListener) {
				gpsListener = new LocationService$7(this);
			}
			Methods.logInfo(null, "====request gps update==="
					+ gpsUpdating);
			if (!gpsUpdating) {
				locationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, seconds*1000, distance,
						gpsListener);
				gpsUpdating = true;
			}
		} else {
			handler.sendEmptyMessage(MSG_GPS_FAIL);
		}
	}

	/**
	 * Cancels both timeouts and unregisters both listeners, nulling the static fields so the next
	 * run creates and registers fresh ones; any exception is printed and ignored.
	 */
	private void stopLocationUpdates() {
		try {
			handler.removeCallbacks(gpsTimeoutTask);
			handler.removeCallbacks(networkTimeoutTask);

			if (null != locationManager) {
				if (null != networkListener) {
					locationManager.removeUpdates(networkListener);
					networkUpdating = false;
					networkListener = null;
				}

				if (null != gpsListener) {
					locationManager.removeUpdates(gpsListener);
					gpsUpdating = false;
					gpsListener = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the run. After a GPS or network fix it sends STAGE_CACHE through notifyHandlers, which
	 * also empties the handler list. Otherwise it sends STAGE_DONE to each live handler not yet
	 * handled and marks it handled, leaving it in the list.
	 */
	void finishLocating() {
		locateFinished = true;
		if (fallbackToCache) {
			notifyHandlers(STAGE_CACHE);
		} else {
			for (int i = 0; i < locateHandlers.size(); i++) {
				WeakReference<BaseLocationImpl.LocateHandler> weak = locateHandlers.get(i);
				if (weak != null) {
					BaseLocationImpl.LocateHandler loc = weak.get();
					if (loc != null) {
						if (!loc.isHandled()) {
							loc.sendEmptyMessage(STAGE_DONE);
						}

						// 标记为处理过了
						loc.markHandled(true);
					}
				}
			}

		}
		handler.removeCallbacks(networkTimeoutTask);
	}

	
	/**
	 * True only when there is an active network that reports itself available.
	 */
	static private boolean isNetworkConnected(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		return (info != null && info.isAvailable());
	}

	static private boolean isNetworkConnectedWithFlag(Context context,
			boolean aIsConnectedToWifi) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();

		boolean bConnected = (info != null && info.isAvailable());

		return bConnected;
	}

	/**
	 * Synchronized on the service, so putInfo calls from the cell background task and from the
	 * main thread do not write the snapshot at the same time. It returns true even when
	 * locationInfo is null and nothing was written.
	 */
	synchronized private boolean putInfo(String key, Object value) {
		boolean result = false;
		try {
			if (null != locationInfo) {
				locationInfo.put(key, value);
			}				
			
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns the live shared object; the next locate replaces it rather than clearing it.
	 */
	public static JSONObject getLocationInfo() {
		return locationInfo;
	}

	
	/**
	 * Does nothing until locateFinished is set. Then, when keepAlive is set, it first stops
	 * location updates. It sends the code to each live handler and drains the list from the front,
	 * dropping cleared references without a message.
	 */
	final void notifyHandlers(int messageID) {
		if (locateFinished) {
			if (keepAlive) {
				stopLocationUpdates();
			}

			while (locateHandlers.size() > 0) {
				WeakReference<BaseLocationImpl.LocateHandler> weak = locateHandlers.get(0);
				if (weak != null) {
					BaseLocationImpl.LocateHandler loc = weak.get();
					if (loc != null) {
						loc.sendEmptyMessage(messageID);
					}
					locateHandlers.remove(0);
				}
			}

		}
	}

	
	
	

	/*****************************************
	 ******************************************** Service 方法 
	 ********************************************/

	/**
	 * Service子类必须实现的方法。用于返回服务实体
	 * 
	 * @param intent
	 * @return
	 */
	@Override
	public IBinder onBind(Intent arg0) {

		PreferenceManager.getDefaultSharedPreferences(this);
		return binder;
	}

	/**
	 * 初始化一些服务共用参数
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// locationManager is static, so it is shared by every instance and set by each onCreate.
		locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // This is the binder that onBind hands to clients.
        binder = new LocationService$LocationBinder(this);
	}

	@Override
	public void onDestroy() {
				
		super.onDestroy();
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	/**
	 * 在service解除绑定的时候被调用，停止位置更新
	 * 
	 * @param arg0
	 * @return 是否调用{@link #onRebind}
	 */
	@Override
	public boolean onUnbind(Intent arg0) {
		// Unbinding stops listening but leaves the registered handlers and the snapshot in place.
		stopLocationUpdates();
		return super.onUnbind(arg0);
	}

	
	/*****************************************
	 ******************************************** 定位方法代码
	 ********************************************/
    final boolean isProviderEnabled (String provider)
    {
		// Checks that the provider exists before asking whether it is enabled; a null manager, an
		// unknown provider or any exception yields false.
		synchronized (this)
		{
			boolean bEnable = false;		
			
			if ( null != locationManager )
			{
				try
				{
					List<String> list = locationManager.getAllProviders();
					if ( null != list && list.contains( provider ) )
					{	
						bEnable = locationManager.isProviderEnabled(provider);
					}			
				}
				catch(Exception e)
				{
					// treated as not enabled
				}
			}
			return bEnable;
		}
	}

    /**
     * Keeps the newest three fixes: with three stored, the oldest is removed before appending, so
     * a fourth fix leaves fixes 2, 3 and 4. The whole list is then written as gps_location,
     * replacing the previous array, and true is returned unless an exception occurs.
     */
    final boolean addGpsLocation ( JSONObject jobject )
    {
    	boolean bSuccess = false;
    	try
    	{
	    	if ( gpsHistory.size() >= MAX_HISTORY_SIZE )
	    	{
	    		gpsHistory.remove(0);
	    	}
	    	
	    	gpsHistory.add(jobject);	    	
		    
	    	JSONArray jsonArray = new JSONArray();
	    	for(JSONObject object : gpsHistory)  
	    	{
	    		jsonArray.put(object); 
	    	}
	    	
		    putInfo("gps_location", jsonArray);
		    bSuccess = true;
    	}
    	catch(Exception e)
    	{
    		
    	}
    	return bSuccess;
    }
    
    
    /**
     * Same rolling three-entry history for network fixes, written as network_location.
     */
    final boolean addNetworkLocation (JSONObject jobject)
    {
    	boolean bSuccess = false;
    	try
    	{
	    	if ( networkHistory.size() >= MAX_HISTORY_SIZE )
	    	{
	    		networkHistory.remove(0);
	    	}
	    	
	    	networkHistory.add(jobject);
		    
		    JSONArray jsonArray = new JSONArray();
	    	for(JSONObject object : networkHistory)  
	    	{
	    		jsonArray.put(object); 
	    	}
	    	
		    putInfo("network_location", jsonArray);

		    bSuccess = true;
    	}
    	catch(Exception e)
    	{
    		
    	}
    	return bSuccess;
    }
     
    
	/**
	 * Client entry point: it replaces any registered handler with the same name, stores keepAlive,
	 * starts a fresh snapshot and runs startLocating. Cell, WiFi and network are always requested,
	 * but GPS only when forceUpdate is true. timeout is the GPS timeout in seconds.
	 */
	public final synchronized void locate(BaseLocationImpl.LocateHandler handler, int timeout,
			boolean forceUpdate, boolean keepAlive) {

		String name = handler.getName();
		// 先删除"老"的handler
		Iterator<WeakReference<BaseLocationImpl.LocateHandler>> it = locateHandlers.iterator();
		while (it.hasNext()) {
			WeakReference<BaseLocationImpl.LocateHandler> lhWeak = it.next();
			if (lhWeak != null) {
				BaseLocationImpl.LocateHandler lh = lhWeak.get();
				// Registered handlers must return a non-null name, since equals is called on it.
				if (lh != null && lh.getName().equals(name)) {
					it.remove();
				}
			}
		}

		// 再加入"新"handler
		locateHandlers.add(new WeakReference<BaseLocationImpl.LocateHandler>(handler));

		this.keepAlive = keepAlive;
		locationInfo = new JSONObject();
		// The flag "0" enables a source, so forceUpdate true turns GPS on.
		String gpsDisabledFlag = forceUpdate ? "0" : "1";
		String cellDisabledFlag = "0";
		String wifiDisabledFlag = "0";
		String networkDisabledFlag = "0";
		startLocating(gpsDisabledFlag, cellDisabledFlag, wifiDisabledFlag,
				networkDisabledFlag, timeout, 0, Integer.MAX_VALUE);
	}

}
