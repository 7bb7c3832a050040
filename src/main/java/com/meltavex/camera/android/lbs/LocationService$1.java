/*
 * Runnable that, once posted on the service handler, sends it the GPS timeout message.
 */
package com.meltavex.camera.android.lbs;

class LocationService$1 implements Runnable {

	private LocationService service;
	LocationService$1(LocationService service)
	{
		this.service = service;
	}
	
	@Override
	public void run() {
		service.handler.sendEmptyMessage(LocationService.MSG_GPS_TIMEOUT);	
	}
}
