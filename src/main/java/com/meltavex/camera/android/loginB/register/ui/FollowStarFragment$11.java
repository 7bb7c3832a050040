/*
 * Handles the batched preload reply for page 1, one of three requests built in loadInitialPages.
 * Either way it clears isLoading and canLoadMore and appends the parsed friends to page 1. It
 * posts $9 to refresh the list on the UI thread only when page 1 is the selected tab.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class FollowStarFragment$11 extends INetResponseWrapper {
    private FollowStarFragment outer;

    FollowStarFragment$11(FollowStarFragment fragment) {
        outer = fragment;
    }

    @Override
    public final void onSuccess(final INetRequest request, final JsonObject response) {
        if (outer.tagAdapter.selectedPosition == 1) {
            // 解析数据、将数据添加到对应page的holder中，然后通知holder更新listview
            // 设置当前page不处于刷新状态，并且当前page等待刷新
            outer.pageHolders.get(1).canLoadMore = false;
            outer.pageHolders.get(1).isLoading = false;
            final boolean hasMore = response.getBool("has_more");
            outer.addStarItems(response.getJsonArray("friends"), 1);

            // 设置当前page存在更多内容，并且当前page不处于刷新状态
            outer.runOnUiThread(new FollowStarFragment$9(outer, 1, hasMore));
        } else {
            outer.pageHolders.get(1).isLoading = false;
            outer.pageHolders.get(1).canLoadMore = false;
            boolean hasMore = response.getBool("has_more");
            outer.addStarItems(response.getJsonArray("friends"), 1);
            // No $9 is posted in this branch, so pageNumber is advanced here instead. This keeps
            // the next load for page 1 one page further on, just as $9 would.
            outer.pageHolders.get(1).pageNumber += 1;
        }

    }

    @Override
    public final void onFailure(final INetRequest request, final JsonValue response) {
        // Only isLoading is cleared on failure. canLoadMore keeps its value, so a later switch to
        // page 1 can still take the load branch in $5 or $6.
        outer.pageHolders.get(1).isLoading = false;

    }
}
