/*
 * Fetches a popularity ranking in pages of ten and plugs rank-specific request, parsing and
 * adapter choice into the shared rank fragment, which owns the list, header and network callback.
 * After the fragment has been stopped, coming back to it re-queries online status for every loaded
 * user.
 */
package com.meltavex.camera.android.discover;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

/**
 * 人气
 */
public class DiscoverPopularitySingleFragment extends DiscoverRankBaseSingleFragment {

	/**
	 * The rank type is stored under the same key the base class reads in onCreate, so the two
	 * strings must stay equal.
	 */
	public static DiscoverPopularitySingleFragment newInstance(int rankType) {
		DiscoverPopularitySingleFragment fragment = new DiscoverPopularitySingleFragment();
		Bundle args = new Bundle();
		args.putInt("arg_rank_gagduration", rankType);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public final boolean hasMore(JsonObject jsonObject) {
		return jsonObject == null ? false : jsonObject.getBool("hasMore");
	}

	
	@Override
	public final void requestPage() {
		// Rank types map to the request type as 0 to 1, 1 to 2 and 2 to 4; the offset is pageIndex
		// times ten, so page 2 starts at 20.
		if(rankType == 2){
			ServiceProvider.getPopularity(netResponse, false, 4, pageIndex * 10, 10);
		}else{
			ServiceProvider.getPopularity(netResponse, false, rankType + 1, pageIndex * 10, 10);
		}
	}

	@Override
	public final DiscoverOnlineStarInfo parseItem(JsonObject jsonObject, int sortNum) {
		DiscoverOnlineStarInfo item = DiscoverOnlineStarInfo.createFromRankJson(jsonObject, sortNum);
		return item;
	}

	@Override
	public final DiscoverRankBaseAdapter createAdapter(Context context) {
		return new DiscoverOnlineStarRankAdapter(context);
	}

	@Override
	public final JsonArray getItemList(JsonObject jsonObject) {
		return jsonObject == null ? null : jsonObject.getJsonArray("itemList");
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (needsRefresh) {
			loadOnlineStatus(joinUserIds(items));
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		needsRefresh = true;
	}
}
