/*
 * Handles the batched preload reply for page 2, built in loadInitialPages. It clears isLoading and
 * canLoadMore and appends the friends array to page 2's items. If page 2 is showing, $9 finishes
 * the UI work; otherwise only the data is updated.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class FollowStarFragment$12 extends INetResponseWrapper {
    private FollowStarFragment outer;

    FollowStarFragment$12(FollowStarFragment fragment) {
        outer = fragment;
    }

    @Override
    public final void onSuccess(final INetRequest request, final JsonObject response) {
        if (outer.tagAdapter.selectedPosition == 2) {
            // 解析数据、将数据添加到对应page的holder中，然后通知holder更新listview
            // 设置当前page不处于刷新状态，并且当前page等待刷新
            outer.pageHolders.get(2).canLoadMore = false;
            outer.pageHolders.get(2).isLoading = false;
            final boolean hasMore = response.getBool("has_more");
            outer.addStarItems(response.getJsonArray("friends"), 2);

            // 设置当前page存在更多内容，并且当前page不处于刷新状态
            outer.runOnUiThread(new FollowStarFragment$9(outer, 2, hasMore));
        } else {
            // Page 2 is not on screen, so nothing is pushed to its adapter now. The page number is
            // bumped directly because no $9 will run to do it.
            outer.pageHolders.get(2).isLoading = false;
            outer.pageHolders.get(2).canLoadMore = false;
            boolean hasMore = response.getBool("has_more");
            outer.addStarItems(response.getJsonArray("friends"), 2);
            outer.pageHolders.get(2).pageNumber += 1;
        }

    }

    @Override
    public final void onFailure(final INetRequest request, final JsonValue response) {
        // On failure only the loading flag is released, so a tab switch to page 2 is no longer
        // blocked by the isLoading check.
        outer.pageHolders.get(2).isLoading = false;

    }
}
