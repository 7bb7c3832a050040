/*
 * GPS-provider listener that builds a JSON record for each fix, adds it to the service's GPS
 * history and then sends MSG_GPS_OK to the service handler. Latitude and longitude are stored as
 * strings of microdegrees. Accuracy is stored in metres, or "-1" when absent, and the time is the
 * device clock when the callback runs. Provider and status callbacks do nothing.
 */
package com.meltavex.camera.android.lbs;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

class LocationService$7 implements LocationListener {
	private LocationService service;
	LocationService$7(LocationService service)
	{
		this.service = service;
	}
	
	@Override
	public void onLocationChanged(Location p_location)
	{
		// 位置发生变化
		double gps_lat = 0,gps_lon = 0;
		gps_lat = p_location.getLatitude();
		gps_lon = p_location.getLongitude();


		JSONObject json = new JSONObject();

		try
		{
			// The cast truncates toward zero, e.g. a longitude of -73.5 becomes "-73500000".
			long aInt = (long) (1000000 * Double.valueOf((gps_lat)));
			json.put("gps_lat", String.valueOf(aInt));
			
			aInt = (long) (1000000 * Double.valueOf((gps_lon)));
			json.put("gps_lon", String.valueOf(aInt));
	
			long time = System.currentTimeMillis(); // 记录定位的时间
			json.put("gps_time", String.valueOf(time));
			
		
			if (p_location.hasAccuracy())
			{		
				float accuracy = p_location.getAccuracy();
				json.put("gps_accuracy", String.valueOf(accuracy));
			}
			else
			{
				json.put("gps_accuracy", "-1");
			}
		}
		catch (JSONException e)
		{
			// Even after a failed put the record is stored and MSG_GPS_OK is sent.
			e.printStackTrace();
		}

		service.addGpsLocation( json );
		service.handler.sendEmptyMessage( LocationService.MSG_GPS_OK );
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
