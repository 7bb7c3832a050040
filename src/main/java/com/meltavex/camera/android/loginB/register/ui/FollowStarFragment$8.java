package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Response for loads issued by loadStarList.
 */
class FollowStarFragment$8 extends INetResponseWrapper {
    private FollowStarFragment outer;
    private final int position;

    FollowStarFragment$8(FollowStarFragment fragment) {
        outer = fragment;
        position = fragment.tagAdapter.selectedPosition;
    }

    @Override
    public final void onFailure(final INetRequest iNetRequest, final JsonValue jsonValue) {
        // The target page is the one selected when the load was issued.
        outer.pageHolders.get(position).isLoading = false;
        outer.runOnUiThread(new FollowStarFragment$10(outer, position,
                (JsonObject) jsonValue));

    }

    @Override
    public final void onSuccess(final INetRequest request, final JsonObject response) {
        // As on failure, the page is the one selected when the load was issued.
        // 解析数据、将数据添加到对应page的holder中，然后通知holder更新listview
        // 设置当前page不处于刷新状态，并且当前page等待刷新
        outer.pageHolders.get(position).canLoadMore = false;
        outer.pageHolders.get(position).isLoading = false;
        final boolean hasMore = response.getBool("has_more");
        outer.addStarItems(response.getJsonArray("friends"), position);

        // 设置当前page存在更多内容，并且当前page不处于刷新状态
        outer.runOnUiThread(new FollowStarFragment$9(outer,
                position, hasMore));
    }
}
