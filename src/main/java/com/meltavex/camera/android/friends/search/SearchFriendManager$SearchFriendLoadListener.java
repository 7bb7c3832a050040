/*
 * Callbacks that the manager and its response handlers use to report local loading, paging state,
 * and search start or failure.
 */
package com.meltavex.camera.android.friends.search;

// 好友搜索加载好友接口
public interface SearchFriendManager$SearchFriendLoadListener {
        // 本地好友加载
        void onLocalFriendsLoaded();

        // 是否可以继续加载
        void onHasMoreChanged(boolean hasMore);

        // 搜索状态
        void onSearchStarted();

        void onSearchFailed();

        void onSearchReset();
}
