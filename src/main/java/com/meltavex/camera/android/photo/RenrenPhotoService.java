/*
 * Empty started service whose start and stop helpers run from an activity; it returns no binder,
 * so binding gives no interface, and destroying it ends the whole app process.
 */
package com.meltavex.camera.android.photo;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.meltavex.camera.android.utils.Methods;

public class RenrenPhotoService extends Service {

	public static void stopService(Activity act) {
		Methods.log("stop");
		Intent intentService = new Intent(act, RenrenPhotoService.class);
		act.stopService(intentService);
	}
	public static void startService(Activity act) {
		Methods.log("start");
		
		Intent intentService = new Intent(act, RenrenPhotoService.class);
		act.startService(intentService);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		Methods.log("onBind " + this);
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stopping the service kills the app's own process, not only this service.
		android.os.Process.killProcess(android.os.Process.myPid());
		Methods.log("onDestroy");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Methods.log("onStartCommand " + this);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Methods.log("onUnbind");
		return super.onUnbind(intent);
	}

}
