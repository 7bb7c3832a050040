/*
 * Share-rank fragment built on DiscoverRankBaseSingleFragment. requestPage asks getShareRank for
 * 10 entries at offset pageIndex × 10 and delivers the result to netResponse. Items are read from
 * the shareLiveRankInfoList array and turned into DiscoverOnlineStarInfo with
 * createFromPlayerJson, while parseItem uses createFromRankJson instead. The base shows them
 * through a DiscoverOnlineStarRankAdapter under a single tab.
 */
package com.meltavex.camera.android.discover;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

public class DiscoverOnlineStarShareSingleFragment extends DiscoverRankBaseSingleFragment {
    private static DiscoverOnlineStarShareSingleFragment newInstance(int rankType) {
        DiscoverOnlineStarShareSingleFragment fragment = new DiscoverOnlineStarShareSingleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("arg_rank_gagduration", rankType);
        fragment.arguments = bundle;
        return fragment;
    }

    @Override
    public final boolean hasMore(JsonObject hasmore) {
        // Returns false for every response, so no later page is ever reported.
        return false;
    }

    @Override
    public final void requestPage() {
        // Page offset is pageIndex × 10, so page 2 starts at entry 20.
        ServiceProvider.getShareRank(netResponse, false, pageIndex * 10 ,10);
    }

    /*
     * 是否显示顶部二级页签
     */
    @Override
    public final boolean hasTabs() {
        return true;
    }

    @Override
    public final void prepareTabs() {
        // One title, so a single tab is shown.
        tabTitles = new String[] { "周榜"};
    }

    @Override
    protected final void appendItems(JsonArray itemArray,boolean isFromRefresh,int range) {
        if (isFromRefresh) {
            items.clear();
        }
        if (null != itemArray && itemArray.size() > 0) {
            for (int i=0,count=itemArray.size();i < count ;i++) {
                DiscoverOnlineStarInfo info = DiscoverOnlineStarInfo.createFromPlayerJson((JsonObject) itemArray.get(i) , range , i);
                if (null != info) {
                    items.add(info);
                }
            }
        }
    }

    @Override
    public final DiscoverOnlineStarInfo parseItem(JsonObject obj, int range) {
        return DiscoverOnlineStarInfo.createFromRankJson(obj, range);
    }

    @Override
    public final DiscoverRankBaseAdapter createAdapter(Context context) {
        return new DiscoverOnlineStarRankAdapter(context);
    }

    @Override
    public final JsonArray getItemList(JsonObject jsonObject) {
        return null == jsonObject ? null : jsonObject.getJsonArray("shareLiveRankInfoList");
    }

}
