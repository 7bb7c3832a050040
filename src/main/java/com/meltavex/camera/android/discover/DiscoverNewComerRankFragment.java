/*
 * A single-list rank page built on DiscoverRankBaseSingleFragment. It supplies the request, the
 * paging flag, item parsing and an online star adapter.
 */
package com.meltavex.camera.android.discover;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

public class DiscoverNewComerRankFragment extends
        DiscoverRankBaseSingleFragment {

    public static DiscoverNewComerRankFragment newInstance(int gaDuration) {
        DiscoverNewComerRankFragment frag = new DiscoverNewComerRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("arg_rank_gagduration", gaDuration);
        frag.setArguments(bundle);
        return frag;
    }

    
    @Override
    public final boolean hasMore(JsonObject jo) {
        // A null reply counts as having no more pages.
        return jo == null ? false : jo.getBool("hasMore");
    }
    @Override
    public final void requestPage() {
        // Pages hold ten items: pageIndex 2 asks for offset 20, count 10.
        ServiceProvider.getHotRank(netResponse, false, 5, pageIndex * 10, 10);
    }

    @Override
    public final DiscoverOnlineStarInfo parseItem(JsonObject json, int rank) {
        return DiscoverOnlineStarInfo.createFromRankJson(json, rank);
    }

    @Override
    public final DiscoverRankBaseAdapter createAdapter(Context context) {
        return new DiscoverOnlineStarRankAdapter(context);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onStop sets needsRefresh, so coming back to the page reloads the online status of the
        // current items by their joined user ids.
        if (needsRefresh) {
            loadOnlineStatus(joinUserIds(items));
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        needsRefresh = true;
    }

    @Override
    public final JsonArray getItemList(JsonObject json) {
        // A null reply yields a null list.
        return json == null ? null : json.getJsonArray("itemList");
    }

}
