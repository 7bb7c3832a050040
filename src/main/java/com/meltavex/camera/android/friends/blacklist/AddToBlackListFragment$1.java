/*
 * Runnable posted to the UI thread by loadFriends; on a first, non-refresh load it shows the
 * loading overlay and hides the letter index, then always calls loadFriendList.
 */
package com.meltavex.camera.android.friends.blacklist;

import android.view.View;

/**
 * 显示加载遮罩并拉取好友列表
 */
class AddToBlackListFragment$1 implements Runnable {
    private AddToBlackListFragment fragment;

    AddToBlackListFragment$1(AddToBlackListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.hasOverlay() && !fragment.isRefreshing && fragment.needsInitialLoad) {
            fragment.showOverlay();
            fragment.layoutHolder.letterListView.setVisibility(View.GONE);
        }
        fragment.loadFriendList();
    }
}
