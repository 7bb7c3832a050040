/*
 * Handler that records each locate outcome in the service's two bit masks and decides when to
 * report. successMask is cleared before every message, so it holds only the bit of the message
 * being handled. failureMask keeps accumulating until startLocating resets it. Failure messages
 * carry negative codes but set the positive bit of their source in failureMask. GPS, network,
 * cache, GPS-timeout and finish messages go on to dispatchResult. The network timeout ends the run
 * through finishLocating, and cell and WiFi outcomes are only recorded.
 */
package com.meltavex.camera.android.lbs;

import android.os.Handler;
import android.os.Message;

class LocationService$3 extends Handler{
	private LocationService service;
	LocationService$3(LocationService service)
	{
		this.service = service;
	}
	@Override
	public void handleMessage(Message msg) {
		 
		service.successMask = LocationService.NO_FLAGS;
		switch (msg.what) {
		case LocationService.MSG_CELL_OK:
			service.successMask += LocationService.MSG_CELL_OK;
			service.failureMask += LocationService.MSG_CELL_OK;
			break;

		case LocationService.MSG_CELL_FAIL:
			service.failureMask += LocationService.MSG_CELL_OK;
			break;
			
		case LocationService.MSG_WIFI_OK:
			service.successMask += LocationService.MSG_WIFI_OK;
			service.failureMask += LocationService.MSG_WIFI_OK;
			break;

		case LocationService.MSG_WIFI_FAIL:
			service.failureMask += LocationService.MSG_WIFI_OK;
			break;

		case LocationService.MSG_NETWORK_OK:
			service.successMask += LocationService.MSG_NETWORK_OK;
			service.failureMask += LocationService.MSG_NETWORK_OK;
			service.dispatchResult();
			break;
			
		case LocationService.MSG_NETWORK_FAIL:
			service.failureMask += LocationService.MSG_NETWORK_OK;
			break;

		case LocationService.MSG_GPS_OK:
			service.successMask += LocationService.MSG_GPS_OK;
			service.failureMask += LocationService.MSG_GPS_OK;
			service.dispatchResult();
			break;
			
		case LocationService.MSG_GPS_FAIL:
			service.failureMask += LocationService.MSG_GPS_OK;
			break;
			
		// A GPS timeout sets its bit in both masks, so dispatchResult takes the non-empty
		// successMask path and picks STAGE_GPS_TIMEOUT.
		case LocationService.MSG_GPS_TIMEOUT:
			service.failureMask += LocationService.MSG_GPS_TIMEOUT;
			service.successMask += LocationService.MSG_GPS_TIMEOUT;
			service.dispatchResult();
			break;
			
		case LocationService.MSG_NETWORK_TIMEOUT:
			service.finishLocating();
			break;
			
		case LocationService.MSG_CACHE:
			service.successMask += LocationService.MSG_CACHE;
			service.failureMask += LocationService.MSG_CACHE;
			service.dispatchResult();
			break;
			
		case LocationService.MSG_FINISH:
			service.failureMask += LocationService.MSG_FINISH;
			service.dispatchResult();
			break;
			
		default:
			break;
		}
	}
}
