/*
 * Receives the notice-count reply. For a JSON object without error, it may cache the coordinates
 * echoed by the server. It then clears PoiCheckManager.isChecking so the next checkNotice can send
 * a request.
 */
package com.meltavex.camera.android.lbs;

import android.content.Context;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class PoiCheckResponse implements INetResponse {

	private Context context;
	private boolean silent;
	/**
	 * Holds isVisit. The reply is cached only when this is true and silent is false.
	 */
	private boolean saveLocation;
	private PoiCheckManager manager;


	public PoiCheckResponse(PoiCheckManager manager, Context context, boolean silent,
			boolean isVisit) {
		this.context = context;
		this.silent = silent;
		this.saveLocation = isVisit;
		

		Methods.logInfo(null, "=== new response =="+silent);
	}

	@Override
	public void response(INetRequest req, JsonValue res) {
		if (res != null && res instanceof JsonObject) {
			JsonObject jsonObject = (JsonObject) res;
			if (Methods.noError(req, jsonObject, false)) {
				jsonObject.getNum("count");
				
				Methods.logInfo(null, "==============check notice ok========="+silent);
				
				if (!silent && saveLocation) {
					LocationCache cache = new LocationCache();
					cache.time = System.currentTimeMillis();
					cache.lat = jsonObject.getNum("lat_gps", 255000000L);
					cache.lon = jsonObject.getNum("lon_gps", 255000000L);
					cache.need2deflect = (int) jsonObject.getNum("need2deflect");
					// Passing true skips the notice check, so saving from this callback starts no
					// new request. Missing coordinates default to unset, and saveToPrefs then
					// discards the record.
					LocationCache.saveToPrefs(cache, context, true);
				}

			}
		}

	
		PoiCheckManager.isChecking = false;
	}

}
