/*
 * Handles a gift-ranking page reply. On success it parses the records into the fragment's shared
 * giftRankingList and posts RankListUpdateTask; on failure it posts RankLoadFailedTask. During the
 * first refresh of page 1, an empty list or error 1306 switches to page 0 through
 * ClearRankListTask or RetryRankPageTask instead. Parsing runs on the calling thread, and only the
 * UI updates are posted.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.giftRanking.LiveRoomGiftRankingHelper;
import com.meltavex.camera.android.live.util.LiveMethods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class GiftRankResponse implements INetResponse {

    final BaseLiveRoomFragment fragment;

    GiftRankResponse(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        // Replies that are not JSON objects are dropped without posting any task.
        if (response instanceof JsonObject) {
            JsonObject result = (JsonObject) response;
            if (LiveMethods.noError(request, result, false)) {
                // 首次刷新时榜单为空的情况
                if (!fragment.isRankLoaded && fragment.isRefreshing) {
                    if (result.getJsonArray("recordList") == null
                            || result.getJsonArray("recordList").size() == 0) {
                        if (fragment.rankPageIndex == 1) {
                            fragment.runOnUiThread(new ClearRankListTask(GiftRankResponse.this));
                            return;
                        }
                    }
                }
                // has_more is read before parsing and passed to RankListUpdateTask. month is
                // updated only when the key is present, so a missing key keeps the last month.
                int hasMore = (int) result.getNum("has_more");
                if (result.containsKey("month")) {
                    fragment.month = (int) result.getNum("month");
                }
                LiveRoomGiftRankingHelper.parsePersonInfoList(result.getJsonArray("recordList"),
                        fragment.giftRankingList, fragment.isRefreshing);
                fragment.runOnUiThread(new RankListUpdateTask(GiftRankResponse.this, hasMore));
            } else {
                int errorCode = (int) result.getNum("error_code");
                if (result.containsKey("month")) {
                    fragment.month = (int) result.getNum("month");
                }
                if (!fragment.isRankLoaded && fragment.isRefreshing) {
                    // The same fallback applies to errors: code 1306 on page 1 during the first
                    // refresh retries on page 0, and every other error shows the failure state.
                    if (errorCode == 1306 && fragment.rankPageIndex == 1) {
                        fragment.runOnUiThread(new RetryRankPageTask(GiftRankResponse.this));
                        return;
                    }
                }
                fragment.runOnUiThread(new RankLoadFailedTask(GiftRankResponse.this));
            }
        }
    }

}
