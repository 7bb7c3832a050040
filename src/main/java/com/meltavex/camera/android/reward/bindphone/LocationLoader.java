package com.meltavex.camera.android.reward.bindphone;

import android.util.Pair;

import com.meltavex.camera.android.lbs.BaseLocationImpl;
import com.meltavex.camera.android.lbs.BaseLocationImpl;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * Blocks the worker thread on lock until a listener callback or the server reply calls notifyAll.
 */
public class LocationLoader extends LockThread implements BaseLocationImpl.LocateStatusListener,
		INetResponse {
	private BaseLocationImpl locator = null;
	private LocationResult result;
	private Object lock = null;
	private boolean done = false;

	private LocationLoader(BaseLocationImpl locator) {
		this.result = new LocationResult();
		this.lock = new Object();
		this.locator = locator;
	}

	/**
	 * Returns the first entry of listName as (lat, lon), or null when the list is missing or
	 * empty. Both values must be integer strings, because Long.valueOf throws otherwise.
	 */
	private static Pair<Long, Long> parseLocationPair(JsonObject locationObject,
			String listName, String latName, String lonName) {
		Pair<Long, Long> coordinatePair = null;
		JsonArray locationList = locationObject.getJsonArray(listName);
		if(locationList != null && locationList.size() != 0) {
			JsonObject[] locations = new JsonObject[locationList .size()];
			locationList.copyInto(locations);
			JsonObject location = locations[0];
			long lat = Long.valueOf(location.getString(latName)).longValue();
			long lon = Long.valueOf(location.getString(lonName)).longValue();
			coordinatePair = new Pair<Long, Long>(Long.valueOf(lat), Long.valueOf(lon));
		}

		return coordinatePair;
	}

	/**
	 * Calls locate before waiting. Afterwards result.valid tells whether the coordinates can be
	 * used.
	 */
	private LocationResult requestLocation() {
		this.locator.locate(false, this);

		synchronized (this.lock) {
			try {
				while (!this.done) {
					this.lock.wait();
				}
			} catch (InterruptedException e) {
			}
		}

		return this.result;
	}

	private boolean storeLocation(long latitude, long longitude) {
		// If either coordinate equals 255000000, the fix is marked invalid and the earlier
		// coordinates are kept.
		if ((latitude == 255000000L) || (longitude == 255000000L)) {
			this.result.valid = false;
		} else {
			this.result.latitude = latitude;
			this.result.longitude = longitude;
			this.result.valid = true;
		}

		return this.result.valid;
	}

	@Override
	public final void onLocateFailed() {
		synchronized (lock) {
			this.done = true;
			this.lock.notifyAll();
		}
	}

	/**
	 * A start event does not wake the waiter; only a fix, a failure or the server reply does.
	 */
	@Override
	public final void onLocateStart() {
	}

	@Override
	public final void onLocateStop() {
	}

	@Override
	public final void onLocateSuccess(long lat, long lon,
			JsonObject locationObject, int gpsCount, boolean gpsSuccess,
			boolean networkSuccess) {
		// Candidates are tried in priority order: GPS, then network, then the lat/lon passed in.
		// The first valid one wins.
		ArrayList<Pair<Long, Long>> locations = new ArrayList<Pair<Long, Long>>(
				3);
		Pair<Long, Long> gpsPair = null;
		Pair<Long, Long> networkPair = null;

		gpsPair = parseLocationPair(locationObject, "gps_location", "gps_lat",
				"gps_lon");
		if (gpsPair != null)
			locations.add(gpsPair);

		networkPair = parseLocationPair(locationObject, "network_location",
				"network_lat", "network_lon");
		if (networkPair != null) {
			locations.add(networkPair);
		}
		locations.add(new Pair<Long, Long>(Long.valueOf(lat), Long
				.valueOf(lon)));

		for (Pair p : locations) {
			if (storeLocation(((Long) p.first).longValue(),
					((Long) p.second).longValue())) {
				break;
			}
		}
		// When no candidate is valid, the server is asked to resolve the raw object, and
		// response() wakes the waiter later.
		if (!this.result.valid)
			ServiceProvider.locateByLatLon(locationObject.toJsonString(), this);
		else
			synchronized (this.lock) {
				this.done = true;
				this.lock.notifyAll();
			}
	}

	@Override
	public Object compute(Object obj) {
		return requestLocation();
	}

	@Override
	public void response(INetRequest request, JsonValue result) {
		Pair ret = Methods.noError(result);
		if (((Boolean) ret.first) && (ret.second != null)) {
			this.result.valid = true;
			// Degrees are scaled to millionths: 39.9042 gives 39904200. The cast truncates toward
			// zero.
			long latitude = (long) (1000000.0D * ((JsonObject) ret.second)
					.getNumDouble("latitude"));
			long longitude = (long) (1000000.0D * ((JsonObject) ret.second)
					.getNumDouble("longitude"));
			storeLocation(latitude, longitude);
		} else {
			this.result.valid = false;
		}

		synchronized (this.lock) {
			this.done = true;
			this.lock.notifyAll();
		}
	}
}
