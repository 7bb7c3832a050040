/*
 * UI-thread step for a follow request that the server answered with result and successed both 1.
 * It marks the item as a friend and redraws the list, then shows the success toast. It broadcasts
 * a refresh of the world feed and of this account, and turns on notifications for the account id
 * passed as a string.
 */
package com.meltavex.camera.android.friends.search;

import com.meltavex.camera.android.chat.PublicServiceSettingFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.worldproxy.SeeTheWorldFragmentProxy;

class SearchFriendAdapter$18$1$1 implements Runnable {
    private SearchFriendAdapter$18$1 networkHandler;

    SearchFriendAdapter$18$1$1(SearchFriendAdapter$18$1 searchFriendAdapter$18$1) {
        this.networkHandler = searchFriendAdapter$18$1;
    }

    @Override
    public void run() {
        this.networkHandler.netResponse.item.isFriend = true;
        this.networkHandler.netResponse.adapter.notifyDataSetChanged();
        Methods.showToast(this.networkHandler.netResponse.adapter.mContext.getResources().getString(2131427935), true);
        SeeTheWorldFragmentProxy.broadcastRefresh();
        SeeTheWorldFragmentProxy.broadcastAccountRefresh(this.networkHandler.netResponse.accountId, true);
        PublicServiceSettingFragment.setSendNotification(String.valueOf(this.networkHandler.netResponse.accountId), true);
    }
}
