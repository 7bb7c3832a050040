/*
 * Background task that runs the service's cell collection off the calling thread; its outcome
 * reaches the service handler as a message.
 */
package com.meltavex.camera.android.lbs;

import android.os.AsyncTask;

class LocationService$4 extends AsyncTask<Void, Void, Void>
{
	private LocationService service;
	LocationService$4(LocationService service)
	{
		this.service = service;
	}
	
	@Override
	protected Void doInBackground(Void... arg0) {
		service.collectCellInfo();		
		return null;
	}     
}
