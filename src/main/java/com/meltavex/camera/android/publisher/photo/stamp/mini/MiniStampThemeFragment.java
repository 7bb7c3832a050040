/*
 * Theme stamp tab. loadStamps parses the cached theme JSON and hands the result to onStampsLoaded.
 * With cached stamps, that method shows them at once and sends a refresh that only rewrites the
 * cache. With none, it fetches the list, caches it when non-empty and shows it. There is no guest
 * branch, so every user takes the same path.
 */
package com.meltavex.camera.android.publisher.photo.stamp.mini;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.android.publisher.photo.StampCategoryInfo;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.publisher.photo.stamp.StampUtils;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.List;

public class MiniStampThemeFragment extends MiniStampFragment {

	/**
	 * Category info goes in the arguments bundle, which the framework keeps when the fragment is
	 * recreated.
	 */
	public static MiniStampThemeFragment newInstance(StampCategoryInfo stampCategoryInfo) {
		MiniStampThemeFragment fragment = new MiniStampThemeFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("key_stamp_category_info", stampCategoryInfo);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected final List<Stamp> loadStamps() {
		// A cached value that does not parse to a JSON object leads to onStampsLoaded(null), which
		// starts a full fetch.
		JsonValue stampsJson = JsonParser.parse(StampUtils.getStampJson("type_stamp_lib_theme"));
		List<Stamp> result = null;
		if (stampsJson instanceof JsonObject) {
		    result = stampParser.parseStampList((JsonObject) stampsJson);
			onStampsLoaded(result);
		} else {
            onStampsLoaded(null);
        }
		return result;

	}

	@Override
	protected final void onCancelled() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	protected final void onStampsLoaded(List<Stamp> stamps) {
		hit.set(true);
		if (!Methods.isEmptyCollection(stamps)) {
			// show the cached stamps at once, then fetch the list again to refresh the cache
			activity.runOnUiThread(new MiniStampThemeFragment$1(this, stamps));
		    // Page 1 and Integer.MAX_VALUE ask for the whole list in one call; both branches use
		    // the same arguments.
		    ServiceProvider.getChartList(false, 1, Integer.MAX_VALUE, true
	                , new MiniStampThemeFragment$2(this));
		} else {
		    ServiceProvider.getChartList(false, 1, Integer.MAX_VALUE, true
	                , new MiniStampThemeFragment$3(this));
		}
	}

    @Override
    protected final int getViewId() {
        return this.hashCode();
    }
}
