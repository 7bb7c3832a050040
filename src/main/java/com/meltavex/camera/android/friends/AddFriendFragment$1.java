/*
 * Click handler for the search button. It sets the shared search hint text and starts a slide-out
 * animation of the fragment's views. It then raises pendingAnimation, so that
 * AddFriendFragment.onResume plays the second slide-out once.
 */
package com.meltavex.camera.android.friends;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.friends.search.SearchFriendAnimationUtil;
import com.meltavex.camera.android.friends.search.SearchFriendManager;

class AddFriendFragment$1
implements View.OnClickListener {
    private AddFriendFragment fragment;

    AddFriendFragment$1(AddFriendFragment addFriendFragment) {
        this.fragment = addFriendFragment;
    }

    @Override
    public void onClick(View view) {
        SearchFriendManager.getInstance().setSearchHintText(this.fragment.getResources().getString(R.string.public_search));
        SearchFriendAnimationUtil.slideOutViewWithList(this.fragment.getHostActivity(), this.fragment.view, this.fragment.rootContainer, 11, null);
        this.fragment.pendingAnimation = true;
    }
}
