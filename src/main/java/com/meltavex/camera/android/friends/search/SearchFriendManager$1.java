/*
 * Loads the friend list from the local database on a worker thread and, only when that leaves it
 * empty, requests it from the network.
 */
package com.meltavex.camera.android.friends.search;

class SearchFriendManager$1 implements Runnable {

    private SearchFriendManager manager;

    SearchFriendManager$1(SearchFriendManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.loadLocalFriends();
        if (manager.isLocalFriendsEmpty()) {
            manager.loadFriendsFromNet();
        }
    }
}
