/*
 * Handles the reply to one ranking request. The tab selected when the request is built is kept,
 * and if the user has since switched tabs, a JSON object reply only stops that tab's list from
 * loading. Otherwise the tab is marked loaded; success parses the list and passes hasMore to a UI
 * runnable, while an error runs the failure runnable. Replies that are not JSON objects are
 * ignored.
 */
package com.meltavex.camera.android.like.likeRanking;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LikeRankingFragment$6 implements INetResponse {
    final LikeRankingFragment fragment;
    private final int position;

    LikeRankingFragment$6(LikeRankingFragment fragment) {
        this.fragment = fragment;
        // Read when loadData builds the request, so it names the tab this reply belongs to.
        this.position = fragment.tabAdapter.selectedPosition;
    }

    @Override
    public void response( INetRequest request, JsonValue response) {
        if (response instanceof JsonObject) {
            JsonObject result = (JsonObject) response;
            if (position != fragment.tabAdapter.selectedPosition) {
                // The user left the requesting tab: its list only stops loading.
                fragment.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.pageHolders.get(position).listView.refreshComplete();
                        fragment.pageHolders.get(position).listView.notifyLoadFinished();
                    }
                });
                return;
            }
            // Set before the error check, so a failed first load is not repeated by loadIfNeeded.
            fragment.pageHolders.get(position).loaded = true;
            if (Methods.noError(request, result)) {
                final boolean hasMore = result.getBool("hasMore");

                // The check above guarantees the selected tab equals position, which is the tab
                // parseRankingList fills.
                fragment.parseRankingList(result.getJsonArray("list"), fragment.isRefresh);
                fragment.runOnUiThread(new LikeRankingFragment$6$1(this, hasMore));
            } else {
                fragment.runOnUiThread(new LikeRankingFragment$6$2(this));
            }
        }
    }
}
