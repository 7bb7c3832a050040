/*
 * UI-thread handler for the ranking response. On success it rebuilds the fragment's rankingItems
 * from photo_rank_list, hands them to rankAdapter, then clears the overlay and the refresh state.
 * On error it shows a load error, the refresh error text and the ranking empty view. It reads the
 * fragment and showProgress from the enclosing PhotoStampOrTagGatherFragment$6 callback.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

class PhotoStampOrTagGatherFragment$6$1 implements Runnable {
    private PhotoStampOrTagGatherFragment$6 callback;
    private JsonObject result;
    private INetRequest request;

    PhotoStampOrTagGatherFragment$6$1(PhotoStampOrTagGatherFragment$6 callback, JsonObject result, INetRequest request) {
        this.callback = callback;
        this.result = result;
        this.request = request;
    }

    @Override
    public void run() {
        // A null result skips everything, including hiding the overlay, so the loading state stays
        // as it was.
        if (this.result != null) {
            if (Methods.noError(this.request, this.result)) {
                JsonObject jsonObject;
                int i;
                PhotoStampOrTagGatherFragment$RankingItem rankingItem;
                // The shared list is cleared before parsing, so a response replaces the ranking
                // rather than appending to it. If photo_rank_list is missing, setData is not
                // called.
                this.callback.fragment.rankingItems.clear();
                this.result.getNum("count");
                if (this.result.containsKey("photo_rank_list")) {
                    JsonArray jsonArray = this.result.getJsonArray("photo_rank_list");
                    // A null or empty array still reaches setData, which gives the adapter the now
                    // empty list.
                    if (jsonArray != null && jsonArray.size() > 0) {
                        for (i = 0; i < jsonArray.size(); i++) {
                            jsonObject = (JsonObject) jsonArray.get(i);
                            rankingItem = new PhotoStampOrTagGatherFragment$RankingItem();
                            jsonObject.getNum("rank");
                            rankingItem.userId = (int) jsonObject.getNum("owner_id");
                            rankingItem.userName = jsonObject.getString("owner_name");
                            rankingItem.headUrl = jsonObject.getString("owner_url");
                            rankingItem.sourceId = jsonObject.getNum("photo_id");
                            rankingItem.imageUrl = jsonObject.getString("large_url");
                            jsonObject.getNum("share_count");
                            // The like key joins "photo_" with the item's sourceId, which ties the
                            // like data to that photo.
                            rankingItem.likeData.setLikeKey(new StringBuilder("photo_").append(rankingItem.sourceId).toString());
                            rankingItem.likeData.setLikeCount((int) jsonObject.getNum("like_count"));
                            rankingItem.likeData.setLiked(jsonObject.getBool("liked"));
                            // The like data's owner is the same owner_id already stored as userId.
                            rankingItem.likeData.setOwnerId(rankingItem.userId);
                            rankingItem.likeData.setHostLikeType((int) jsonObject.getNum("host_like_type"));
                            rankingItem.likeData.setHostLikeCount((int) jsonObject.getNum("host_like_count"));
                            jsonObject.getNum("like_count");
                            rankingItem.commentCount = (int) jsonObject.getNum("large_height");
                            rankingItem.rankIndex = (int) jsonObject.getNum("large_width");
                            jsonObject.getBool("liked");
                            this.callback.fragment.rankingItems.add(rankingItem);
                        }
                    }
                    this.callback.fragment.rankAdapter.setData(this.callback.fragment.rankingItems);
                }
                // Success-path cleanup runs only while the host activity is alive. refreshComplete
                // is called only when showProgress marks a pull-to-refresh.
                if (this.callback.fragment.getHostActivity() != null && !this.callback.fragment.getHostActivity().isFinishing()) {
                    this.callback.fragment.hideOverlay();
                    if (this.callback.showProgress) {
                        this.callback.fragment.allListView.refreshComplete();
                        return;
                    }
                    return;
                }
                return;
            }
            // showLoadError(true) runs before the activity check, so it fires even when the host
            // activity is gone or finishing.
            this.callback.fragment.showLoadError(true);
            if (this.callback.fragment.getHostActivity() != null && !this.callback.fragment.getHostActivity().isFinishing()) {
                this.callback.fragment.hideOverlay();
                if (this.callback.showProgress) {
                    this.callback.fragment.allListView.refreshComplete();
                    this.callback.fragment.allListView.showRefreshError(this.callback.fragment.getResources().getString(R.string.photo_like_empty));
                }
                // While the activity is alive, the ranking empty view is shown and the footer
                // hidden whatever showProgress is.
                this.callback.fragment.rankEmptyView.show();
                this.callback.fragment.allListView.setHideFooter();
            }
        }
    }
}
