/*
 * Posted by LiveCarModel$3 after a successful parse; when run, it passes the parsed car to the
 * handler's listener through onCarInfoLoaded.
 */
package com.meltavex.camera.android.live.car.model;

import com.meltavex.camera.android.live.car.info.LiveCarInfo;

class LiveCarModel$3$3 implements Runnable {

	private LiveCarModel$3 outer$;
	private LiveCarInfo carInfo;

	LiveCarModel$3$3(LiveCarModel$3 outer$,
			LiveCarInfo carInfo) {
		this.outer$ = outer$;
		this.carInfo = carInfo;
	}

	@Override
	public void run() {
		outer$.listener.onCarInfoLoaded(carInfo);
	}
}
