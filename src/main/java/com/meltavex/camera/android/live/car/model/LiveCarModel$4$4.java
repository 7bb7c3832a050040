/*
 * Runnable that LiveCarModel$4 posts when Methods.noError rejects the response; it holds that
 * handler and the response object.
 */
package com.meltavex.camera.android.live.car.model;

import com.meltavex.camera.utils.json.JsonObject;

class LiveCarModel$4$4
		implements Runnable {
	private JsonObject object;

	LiveCarModel$4$4(LiveCarModel$4 outer$,
			JsonObject object) {
		this.outer$ = outer$;
		this.object = object;
	}

	private LiveCarModel$4 outer$;

	@Override
	public void run() {
	}
}
