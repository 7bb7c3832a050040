/*
 * Click listener that takes clicks on a view and performs no action.
 */
package com.meltavex.camera.android.friends.search;

import android.view.View;

class SearchFriendAdapter$15 implements View.OnClickListener {
    private SearchFriendAdapter adapter;

    SearchFriendAdapter$15(SearchFriendAdapter searchFriendAdapter) {
    }

    @Override
    public void onClick(View view) {
        // Clicks are intentionally ignored.
    }
}
