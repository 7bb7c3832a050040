/*
 * Runnable that LiveCarModel$3 posts when parseCarInfo returns null; it holds that handler and the
 * response object.
 */
package com.meltavex.camera.android.live.car.model;

import com.meltavex.camera.utils.json.JsonObject;

class LiveCarModel$3$2
		implements Runnable {
	private JsonObject object;

	LiveCarModel$3$2(LiveCarModel$3 outer$,
			JsonObject object) {
		this.outer$ = outer$;
		this.object = object;
	}

	private LiveCarModel$3 outer$;

	@Override
	public void run() {
	}
}
