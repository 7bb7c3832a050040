/*
 * Posted by LiveCarModel$4 in mock mode; delivers a fresh sample car from LiveCarModel.mockCarInfo
 * to that handler's listener.
 */
package com.meltavex.camera.android.live.car.model;

class LiveCarModel$4$1
		implements Runnable {
	private LiveCarModel$4 outer$;

	LiveCarModel$4$1(LiveCarModel$4 outer$) {
		this.outer$ = outer$;
	}

	@Override
	public void run() {
		outer$.listener
				.onCarInfoLoaded(LiveCarModel
						.mockCarInfo(outer$.model));
	}
}
