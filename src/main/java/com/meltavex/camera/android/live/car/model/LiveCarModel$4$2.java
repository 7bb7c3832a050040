/*
 * Runnable that LiveCarModel$4 posts when parseCarInfo returns null; it holds that handler and the
 * response object.
 */
package com.meltavex.camera.android.live.car.model;

import com.meltavex.camera.utils.json.JsonObject;

class LiveCarModel$4$2
		implements Runnable {
	private JsonObject object;

	LiveCarModel$4$2(LiveCarModel$4 outer$,
			JsonObject object) {
		this.outer$ = outer$;
		this.object = object;
	}

	private LiveCarModel$4 outer$;

	@Override
	public void run() {
	}
}
