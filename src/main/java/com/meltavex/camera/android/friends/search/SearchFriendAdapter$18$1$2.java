/*
 * UI-thread step for result 1 with successed other than 1. It re-enables the follow button,
 * redraws the list and shows the same toast string as the full-success path. It leaves the item's
 * friend flag unchanged.
 */
package com.meltavex.camera.android.friends.search;

import com.meltavex.camera.android.utils.Methods;

class SearchFriendAdapter$18$1$2 implements Runnable {
    private SearchFriendAdapter$18$1 networkHandler;

    SearchFriendAdapter$18$1$2(SearchFriendAdapter$18$1 searchFriendAdapter$18$1) {
        this.networkHandler = searchFriendAdapter$18$1;
    }

    @Override
    public void run() {
        this.networkHandler.netResponse.followButton.setEnabled(true);
        this.networkHandler.netResponse.followButton.setClickable(true);
        this.networkHandler.netResponse.adapter.notifyDataSetChanged();
        Methods.showToast(this.networkHandler.netResponse.adapter.mContext.getResources().getString(2131427935), true);
    }
}
