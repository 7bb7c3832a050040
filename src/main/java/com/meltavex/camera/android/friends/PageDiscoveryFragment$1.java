/*
 * Handles a tap on the search field by setting the shared search hint, sliding the fragment's
 * view, footer and list out of sight, and flagging the fragment so its next resume plays a second
 * slide-out.
 */
package com.meltavex.camera.android.friends;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.friends.search.SearchFriendAnimationUtil;
import com.meltavex.camera.android.friends.search.SearchFriendManager;

class PageDiscoveryFragment$1 implements View.OnClickListener {
    private PageDiscoveryFragment fragment;

    PageDiscoveryFragment$1(PageDiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // onResume reads and clears this flag.
        fragment.searchAnimationPending = true;
        SearchFriendManager.getInstance().setSearchHintText(fragment.getResources().getString(R.string.search_friend_page_hint));
        SearchFriendAnimationUtil.slideOutViewWithList(fragment.activity, fragment.view, fragment.footerView, 3, null);
    }
}
