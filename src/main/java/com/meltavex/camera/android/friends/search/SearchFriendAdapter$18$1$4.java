/*
 * UI-thread step for a network error. It makes the follow button enabled and clickable again and
 * redraws the list, with no toast.
 */
package com.meltavex.camera.android.friends.search;

class SearchFriendAdapter$18$1$4 implements Runnable {
    private SearchFriendAdapter$18$1 networkHandler;

    SearchFriendAdapter$18$1$4(SearchFriendAdapter$18$1 searchFriendAdapter$18$1) {
        this.networkHandler = searchFriendAdapter$18$1;
    }

    @Override
    public void run() {
        this.networkHandler.netResponse.followButton.setEnabled(true);
        this.networkHandler.netResponse.followButton.setClickable(true);
        this.networkHandler.netResponse.adapter.notifyDataSetChanged();
    }
}
