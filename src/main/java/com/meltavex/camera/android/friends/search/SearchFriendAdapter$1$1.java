/*
 * Posted to the UI thread after a relation change, this Runnable makes the search adapter redraw
 * every row.
 */
package com.meltavex.camera.android.friends.search;

class SearchFriendAdapter$1$1 implements Runnable {
    private SearchFriendAdapter$1 listener;

    SearchFriendAdapter$1$1(SearchFriendAdapter$1 searchFriendAdapter$1) {
        this.listener = searchFriendAdapter$1;
    }

    @Override
    public void run() {
        this.listener.adapter.notifyDataSetChanged();
    }
}
