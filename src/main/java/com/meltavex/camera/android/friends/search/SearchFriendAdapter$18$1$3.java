/*
 * UI-thread step for a response whose result is not 1. It makes the follow button enabled and
 * clickable again and redraws the list; the error toast is shown before this step is posted.
 */
package com.meltavex.camera.android.friends.search;

class SearchFriendAdapter$18$1$3 implements Runnable {
    private SearchFriendAdapter$18$1 networkHandler;

    SearchFriendAdapter$18$1$3(SearchFriendAdapter$18$1 searchFriendAdapter$18$1) {
        this.networkHandler = searchFriendAdapter$18$1;
    }

    @Override
    public void run() {
        this.networkHandler.netResponse.followButton.setEnabled(true);
        this.networkHandler.netResponse.followButton.setClickable(true);
        this.networkHandler.netResponse.adapter.notifyDataSetChanged();
    }
}
