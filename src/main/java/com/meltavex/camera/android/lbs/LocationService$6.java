/*
 * Network-provider listener that turns each fix into a JSON record, appends it to the service's
 * network history and then sends MSG_NETWORK_OK to the service handler. Coordinates are stored as
 * strings of microdegrees. Accuracy is stored in metres, or "-1" when the fix has none. The time
 * is the device clock when the callback runs, not the fix's own time. The other three callbacks
 * are empty, so provider or status changes send no message.
 */
package com.meltavex.camera.android.lbs;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

class LocationService$6 implements LocationListener {
	private LocationService service;
	LocationService$6(LocationService service)
	{
		this.service = service;
	}
	@Override
	public void onLocationChanged(Location location)
	{
		
		// 位置发生变化
		double network_lat = 0,network_lon = 0;
		network_lat = location.getLatitude();
		network_lon = location.getLongitude();

		JSONObject json = new JSONObject();

		try
		{
			// Scaling by 10^6 and casting truncates toward zero, e.g. a latitude of 39.9042157 is
			// stored as "39904215".
			long aInt = (long) (1000000 * Double.valueOf((network_lat)));
			json.put("network_lat", String.valueOf(aInt));

			aInt = (long) (1000000 * Double.valueOf((network_lon)));
			json.put("network_lon", String.valueOf(aInt));

			long time = System.currentTimeMillis(); // 记录定位的时间
		
			json.put("network_time", String.valueOf(time));
			
			if (location.hasAccuracy())
			{		
				float accuracy = location.getAccuracy();
				json.put("network_accuracy", String.valueOf(accuracy));
			}
			else
			{
				json.put("network_accuracy", "-1");
			}

		}
		catch (JSONException e)
		{
			// A failed put still leaves the partly filled record to be stored and MSG_NETWORK_OK
			// to be sent below.
			e.printStackTrace();
		}

		service.addNetworkLocation( json );
		service.handler.sendEmptyMessage( LocationService.MSG_NETWORK_OK );
	}

	@Override
	public void onProviderDisabled(String provider)
	{	
	}

	@Override
	public void onProviderEnabled(String provider) 
	{	
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}
}
