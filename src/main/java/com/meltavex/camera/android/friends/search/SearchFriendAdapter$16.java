/*
 * Click listener that only shows a fixed string-resource toast through RelationUtils and changes
 * no state.
 */
package com.meltavex.camera.android.friends.search;

import android.view.View;

import com.meltavex.camera.android.relation.RelationUtils;

class SearchFriendAdapter$16 implements View.OnClickListener {
    private SearchFriendAdapter adapter;

    SearchFriendAdapter$16(SearchFriendAdapter searchFriendAdapter) {
    }

    @Override
    public void onClick(View view) {
        RelationUtils.showToast(2131428667);
    }
}
