/*
 * When run, creates a location helper on the application context and calls onCreate before
 * startLocate. It passes a LocateListener to receive the result.
 */
package com.meltavex.camera.android.service;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.lbs.baidu.location.BDMapLocationImpl;

final class LocateTask implements Runnable {

	@Override
	public final void run() {
		BDMapLocationImpl loc = new BDMapLocationImpl(RenrenApplication.getContext());
		loc.onCreate();
		loc.startLocate(new LocateListener(this));
	}
}
