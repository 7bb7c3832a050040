package com.meltavex.camera.android.like.likeRanking;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LikeRankingFragment$6 implements INetResponse {
    final LikeRankingFragment fragment;

    LikeRankingFragment$6(LikeRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response( INetRequest request, JsonValue response) {
        if (response instanceof JsonObject) {
            JsonObject result = (JsonObject) response;
            // Set before the error check, so a failed first load is not repeated by loadIfNeeded.
            fragment.pageHolders.get(fragment.tabAdapter.selectedPosition).loaded = true;
            if (Methods.noError(request, result)) {
                final boolean hasMore = result.getBool("hasMore");

                fragment.parseRankingList(result.getJsonArray("list"), fragment.isRefresh);
                fragment.runOnUiThread(new LikeRankingFragment$6$1(this, hasMore));
            } else {
                fragment.runOnUiThread(new LikeRankingFragment$6$2(this));
            }
        }
    }
}
