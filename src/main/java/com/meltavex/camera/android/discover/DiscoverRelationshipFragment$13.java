/*
 * Click handler for the search box: it arms the one-shot flag that makes onResume play the return
 * animation, sets the search hint from a string resource and slides the fragment's view and title
 * bar out.
 */
package com.meltavex.camera.android.discover;

import android.view.View;

import com.meltavex.camera.android.friends.search.SearchFriendAnimationUtil;
import com.meltavex.camera.android.friends.search.SearchFriendManager;

class DiscoverRelationshipFragment$13 implements View.OnClickListener {
    private DiscoverRelationshipFragment fragment;

    DiscoverRelationshipFragment$13(DiscoverRelationshipFragment fragment) {
        this.fragment = fragment;
    }

    // 进入搜索动画逻辑
    @Override
    public void onClick(View view) {
        // playSearchAnimation clears this flag again, so the return animation plays on the next
        // onResume only.
        this.fragment.needSearchAnimation = true;
        SearchFriendManager.getInstance().setSearchHintText(this.fragment.getResources().getString(2131428001));
        SearchFriendAnimationUtil.setSearchMode(false);
        SearchFriendAnimationUtil.slideOutViewWithList(this.fragment.activity, this.fragment.view, this.fragment.titleBarView, 11, null);
    }
}
