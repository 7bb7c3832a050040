/*
 * Hot-list stamp tab. loadStamps reads the cached list JSON, parses it and passes the result to
 * onStampsLoaded, which picks the request to send. A guest (user id 0) fetches the guest list
 * whatever the cache holds. A signed-in user with cached stamps sees them at once, and a refresh
 * then only rewrites the cache. Without cached stamps, the fetched list is shown, and it is cached
 * when non-empty. Display goes through showStamps on the activity's UI thread.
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
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.List;

public class MiniStampHotFragment extends MiniStampFragment {

	/**
	 * Category info goes in the arguments bundle, which the framework keeps when the fragment is
	 * recreated.
	 */
	public static MiniStampHotFragment newInstance(StampCategoryInfo stampCategoryInfo) {
		MiniStampHotFragment fragment = new MiniStampHotFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("key_stamp_category_info", stampCategoryInfo);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected final List<Stamp> loadStamps() {
		// Any cached value that does not parse to a JSON object ends up passing null on.
		JsonValue stampsJson = JsonParser.parse(StampUtils.getStampJson("type_photo_edit_stamp_list"));
		List<Stamp> result = null;
		if (stampsJson instanceof JsonObject) {
		    result = stampParser.parseStampList((JsonObject) stampsJson);
			// onStampsLoaded runs before the return, so the network request is already sent when
			// the caller gets the cached list.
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
		// no user logged in
		if (Variables.user_id == 0) {
			// Page 1 with Integer.MAX_VALUE as the size asks for the whole list in one request.
			ServiceProvider.getChartListForGuest(false, 1, Integer.MAX_VALUE, new MiniStampHotFragment$1(this));

        } else {
			if (!Methods.isEmptyCollection(stamps)) {
				// show the cached stamps at once, then fetch the list again to refresh the cache
				activity.runOnUiThread(new MiniStampHotFragment$2(this, stamps));
			    ServiceProvider.getChartListNew(false, 1, Integer.MAX_VALUE, 0
		                , new MiniStampHotFragment$3(this));
			} else {
			    ServiceProvider.getChartListNew(false, 1, Integer.MAX_VALUE, 0
		                , new MiniStampHotFragment$4(this));
			}
		}
	}

    @Override
    protected final int getViewId() {
        return this.hashCode();
    }

}
