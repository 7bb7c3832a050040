/*
 * Keeps one location for the fragment: two coordinate fields, a need2deflect value, an optional
 * locateInfo object and a locationStored flag. A location arrives through setLocation,
 * applyLocationJson, setLocationWithInfo or syncLocation. The first valid fix taken while no
 * coordinate is held is written to LocationCache unless it is already stored, and that write also
 * starts a PoiCheckManager notice check. Later fixes only overwrite the fields. onCreate must run
 * before createContentView or a cache write, and createContentView must run before syncLocation or
 * onStop, because those dereference mActivity and mapLocation.
 */
package com.meltavex.camera.android.lbs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meltavex.camera.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.camera.android.lbs.parser.LocateInfoData;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.ScrollOverListView;
import com.meltavex.camera.utils.json.JsonObject;

public class LbsBaseFragment extends MiniPublishFragment {

	public Activity mActivity;
	/**
	 * While this is false, the next first fix is written to LocationCache. Each accepted fix sets
	 * it to true.
	 */
	protected boolean locationStored;
	private ScrollOverListView listView;
	/**
	 * Set only by setLocationWithInfo. It is cleared whenever raw coordinates are accepted.
	 */
	public JsonObject locateInfo = null;
	private boolean pendingFlag;
	public BDMapLocationImpl mapLocation;
	/**
	 * The value 255000000 in either coordinate means "unset", and every setter compares against
	 * it.
	 */
	public long latGps = 255000000L;
	public long lonGps = 255000000L;
	public int need2deflect = 0;

	public LbsBaseFragment() {
	}

	@Override
	public void clear() {
	}

	/**
	 * Unsets both coordinates. Unlike the field defaults, it sets need2deflect to 1.
	 */
	private void resetLocation() {
		latGps = 255000000L;
		lonGps = 255000000L;
		locateInfo = null;
		need2deflect = 1;

	}

	/**
	 * Copies state from mapLocation without touching the coordinates.
	 */
	public final void syncLocation() {
		locationStored = mapLocation.getLocateRequested();
		need2deflect = mapLocation.getLocateStatus();
	}

	@Override
	@SuppressLint("NewApi")
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		mapLocation = new BDMapLocationImpl(mActivity.getApplicationContext());
		mapLocation.onCreate();
		
		listView = new ScrollOverListView(mActivity);
		listView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		listView.setAddStatesFromChildren(true);
		listView.setItemsCanFocus(true);
		// View.setOverScrollMode exists only from SDK level 9, so older platforms skip the call.
		if (Methods.isSdkAtLeast(9)) {
			listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		listView.setDivider(null);
		listView.setFocusableInTouchMode(false);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setFadingEdgeLength(0);

		return null;

	}

	/**
	 * Does nothing if either argument is unset. With no coordinate held, it adopts the fix and, if
	 * not stored yet, caches it with the current time. Example: the fields are unset and the call
	 * is (39900000, 116400000, 1), so the fields are set, the cache is saved and locationStored
	 * becomes true. A second call with other numbers takes the lower branch, which only
	 * overwrites.
	 */
	public final void setLocation(long latGps, long lonGps, int type) {
		if (latGps != 255000000 && lonGps != 255000000) {
			if (this.latGps == 255000000 && this.lonGps == 255000000) {
				this.latGps = latGps;
				this.lonGps = lonGps;
				locateInfo = null;
				need2deflect = type;
	
				Methods.logInfo(null, "=====lat==" + latGps + " lon " + lonGps
						+ " store " + !locationStored);
	
				if (!locationStored) {
					LocationCache cache = new LocationCache();
					cache.time = System.currentTimeMillis();
					cache.lat = latGps;
					cache.lon = lonGps;
					cache.need2deflect = type;
					LocationCache.saveToPrefs(cache, mActivity, false);
				}
				locationStored = true;
				return;
			}
			this.latGps = latGps;
			this.lonGps = lonGps;
			this.locateInfo = null;
			this.need2deflect = type;
			this.locationStored = true;
			return;
		}
	}

	/**
	 * Assigns all five fields without sentinel checks or a cache write. It can therefore unset the
	 * location or mark it unstored, which re-arms caching for the next first fix.
	 */
	public final void setLocationWithInfo(long lat, long lon,
			JsonObject info, int need2deflect, boolean stored) {
		this.latGps = lat;
		this.lonGps = lon;
		this.locateInfo = info;
		this.locationStored = stored;
		this.need2deflect = need2deflect;
	}

	@Override
	public final void onStateChanged(int state, Bundle data) {
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// locateInfo and locationStored are not written to the bundle.
		outState.putLong("latGps", latGps);
		outState.putLong("lonGps", lonGps);
		outState.putInt("need2deflect", need2deflect);
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onStop() {
		super.onStop();
		// mapLocation is non-null only after createContentView.
		mapLocation.onStop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mActivity = getHostActivity();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void refresh() {
		// to override
	}

	public final ScrollOverListView getListView() {
		return this.listView;
	}

	public void returnTop() {
		// Before createContentView the list is null, so the call does nothing.
		if (this.listView != null)
			this.listView.setSelection(0);
	}

	/**
	 * Takes coordinates either from a nested locateInfo object or from top-level lat_gps, lon_gps
	 * and need2deflect keys. Missing keys default to unset, or to 0 for need2deflect. It then
	 * applies the same first-fix-or-overwrite rule as setLocation. A null json does nothing.
	 */
	public final void applyLocationJson(JsonObject json) {
		if (json != null) {
			long lat_gps = 255000000;
			long lon_gps = 255000000;
			int need2deflect = 0;
			if (json.containsKey("locateInfo")) {
				LocateInfoData data = LocateInfoData.fromJson(json
						.getJsonObject("locateInfo"));
				lat_gps = data.latGps == 255000000 ? 255000000 : data.latGps;
				lon_gps = data.lonGps == 255000000 ? 255000000 : data.lonGps;
				need2deflect = data.needDeflect;
			} else {
				lat_gps = json.containsKey("lat_gps") ? json.getNum("lat_gps",
						255000000L) : 255000000;
				lon_gps = json.containsKey("lon_gps") ? json.getNum("lon_gps",
						255000000L) : 255000000;
				need2deflect = json.containsKey("need2deflect") ? (int) json
						.getNum("need2deflect") : 0;
			}

			// The first fix applies only when both incoming coordinates are set and neither held
			// coordinate is.
			if (lat_gps != 255000000 && lon_gps != 255000000
					&& latGps == 255000000
					&& lonGps == 255000000) {
				latGps = lat_gps;
				lonGps = lon_gps;
				locateInfo = null;
				this.need2deflect = need2deflect;

				Methods.logInfo(null, "=====lat==" + lat_gps + " lon "
						+ lon_gps + " store " + !locationStored);

				if (!locationStored) {
					LocationCache cache = new LocationCache();
					cache.time = System.currentTimeMillis();
					cache.lat = lat_gps;
					cache.lon = lon_gps;
					cache.need2deflect = need2deflect;
					LocationCache.saveToPrefs(cache, mActivity, false);
				}
				locationStored = true;
			} else if (lat_gps != 255000000 && lon_gps != 255000000) {
				this.latGps = lat_gps;
				this.lonGps = lon_gps;
				this.locateInfo = null;
				this.need2deflect = need2deflect;
				this.locationStored = true;
			}
		}
	}

}
