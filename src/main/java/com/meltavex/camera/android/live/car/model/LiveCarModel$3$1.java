/*
 * Posted by LiveCarModel$3 in mock mode; delivers a fresh sample car from LiveCarModel.mockCarInfo
 * to that handler's listener.
 */
package com.meltavex.camera.android.live.car.model;

class LiveCarModel$3$1
		implements Runnable {
	private LiveCarModel$3 outer$;

	LiveCarModel$3$1(LiveCarModel$3 outer$) {
		this.outer$ = outer$;
	}

	@Override
	public void run() {
		outer$.listener
				.onCarInfoLoaded(LiveCarModel
						.mockCarInfo(outer$.model));
	}
}
