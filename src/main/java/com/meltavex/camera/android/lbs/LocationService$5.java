/*
 * Runnable that starts network location updates with a 100-second interval and a 100-metre minimum
 * distance.
 */
package com.meltavex.camera.android.lbs;

class LocationService$5 implements Runnable{
	private LocationService service;
	LocationService$5(LocationService service)
	{
		this.service = service;
	}
	@Override
	public void run() {
		service.requestNetworkUpdates(100, 100);
	}
}
