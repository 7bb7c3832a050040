/*
 * Concrete online-star rank fragment that fetches hot-rank pages of 10 through ServiceProvider.
 * requestData and getNetRequest map rank type 2 to category 4 and any other type t to t + 1, so
 * types 0 and 1 become 1 and 2. getNetRequest resets the fragment to a first-page refresh before
 * building its request.
 */
package com.meltavex.camera.android.discover;

import android.os.Bundle;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

public class DiscoverOnlineStarRankSingleFragment extends DiscoverOnlineStarRankBaseSingleFragment {

    static DiscoverOnlineStarRankSingleFragment newInstance(int rankType) {
        DiscoverOnlineStarRankSingleFragment fragment = new DiscoverOnlineStarRankSingleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("arg_rank_gagduration", rankType);
        fragment.arguments = bundle;
        return fragment;
    }

    @Override
    public final boolean hasMore(JsonObject obj) {
        // A null response counts as having no more pages.
        return null == obj ? false : obj.getBool("hasMore");
    }

    @Override
    public final void requestData() {
        if (rankType == 2) {
            ServiceProvider.getHotRank(responseListener, false, 4 ,pageIndex * 10, 10);
        } else {
            ServiceProvider.getHotRank(responseListener, false,(rankType + 1) ,pageIndex * 10, 10);
        }
    }

    @Override
    public final INetRequest getNetRequest() {
        // Sets the same state as a pull-to-refresh, so the response replaces the list; the request
        // is built with true instead of the false used by requestData.
        isRefreshing = true;
        isLoadingMore = false;
        pageIndex = 0;
        return rankType == 2 ? ServiceProvider.getHotRank(responseListener, true, 4 , pageIndex * 10, 10) : ServiceProvider.getHotRank(responseListener, true, (rankType + 1) , pageIndex * 10, 10);
    }

    @Override
    public final JsonArray getItemArray(JsonObject jsonObject) {
        return null == jsonObject ? null : jsonObject.getJsonArray("itemList");
    }

}
