/*
 * Receives location callbacks, and only a success does anything. It converts latitude and
 * longitude to integer millionths of a degree and sends them, with an empty string, through
 * ServiceProvider.loginExtra. A LocateNetResponse handles the reply, and start, finish and failure
 * are ignored.
 */
package com.meltavex.camera.android.service;

import com.meltavex.camera.android.lbs.baidu.location.BDMapLocationImpl;

class LocateListener implements BDMapLocationImpl.LocateStatusListener {

	private LocateTask owner;

	LocateListener(LocateTask owner) {
	}

	@Override
	public final void onLocateFailed(String message) {
	}

	@Override
	public final void onLocateFinish() {
	}

	@Override
	public final void onLocateStart() {
	}

	@Override
	public final void onLocateSuccess(double latitude, double longitude) {
		// The cast truncates toward zero, so a latitude of 31.25 becomes 31250000 and anything
		// beyond the sixth decimal is dropped.
		ServiceProvider.loginExtra(new LocateNetResponse(this),"", (long) (latitude * 1E06),
				(long) (longitude * 1E6));
	}

}
