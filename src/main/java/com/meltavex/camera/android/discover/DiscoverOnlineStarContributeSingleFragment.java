/*
 * Fills a ranking list with contribution statistics, ten entries per page. requestPage asks the
 * service for ten items starting at pageIndex * 10 and passes rankType minus 3. Each response's
 * infoList array is parsed into DiscoverOnlineStarInfo entries, and paging continues while hasMore
 * equals 1.
 */
package com.meltavex.camera.android.discover;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

public class DiscoverOnlineStarContributeSingleFragment extends DiscoverRankBaseSingleFragment {

    public DiscoverRankBaseAdapter createAdapter(Context context) {
        return new DiscoverOnlineStarRankAdapter(context);
    }

    public JsonArray getItemList(JsonObject jsObj) {
        if (jsObj == null) {
            return null;
        }
        return jsObj.getJsonArray("infoList");
    }

    public DiscoverOnlineStarInfo parseItem(JsonObject object, int index) {
        // The rank index counts from the page before pageIndex: with pageIndex 2, item 3 gets (2 -
        // 1) * 10 + 3 = 13.
        return DiscoverOnlineStarInfo.createFromRankJson(object, ((this.pageIndex - 1) * 10) + index);
    }

    public void requestPage() {
        ServiceProvider.getArContribStats(this.netResponse, false, this.rankType - 3, this.pageIndex * 10, 10);
    }

    public boolean hasMore(JsonObject jsObj) {
        if (((int) jsObj.getNum("hasMore")) == 1) {
            return true;
        }
        return false;
    }

    public static DiscoverOnlineStarContributeSingleFragment newInstance(int rankType) {
    	DiscoverOnlineStarContributeSingleFragment single = new DiscoverOnlineStarContributeSingleFragment();
    	Bundle bundle = new Bundle();
    	// The rank type goes into the arguments bundle under this key, which the base fragment is
    	// expected to read back as rankType.
    	bundle.putInt("arg_rank_gagduration", rankType);
    	single.arguments = bundle;
    	return single;
    }

}
