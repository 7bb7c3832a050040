/*
 * Runnable that sends the network timeout message to the service handler, then removes any
 * still-queued posts of the service's network timeout task.
 */
package com.meltavex.camera.android.lbs;

class LocationService$2 implements Runnable {
	private LocationService service;
	LocationService$2 (LocationService service)
	{
		this.service = service;
	}
	
	@Override
	public void run() {
		
		service.handler.sendEmptyMessage( LocationService.MSG_NETWORK_TIMEOUT);
		service.handler.removeCallbacks(service.networkTimeoutTask);	
    }
}
