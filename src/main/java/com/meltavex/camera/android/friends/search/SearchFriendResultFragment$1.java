/*
 * Handles clicks on the empty view's button. Only group mode (4) reacts: it opens the
 * group-creation screen, applies the default transition, and finishes the host activity 500 ms
 * later through SearchFriendResultFragment$1$1. Every other mode ignores the click.
 */
package com.meltavex.camera.android.friends.search;

import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.lbsgroup.create.LbsGroupCreateFragment;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;

class SearchFriendResultFragment$1 implements View.OnClickListener {
    final SearchFriendResultFragment fragment;

    SearchFriendResultFragment$1(SearchFriendResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (fragment.searchMode) {
            case 4:
                LbsGroupCreateFragment.show(fragment.activity, null);
                // Finishing is delayed rather than done here, so the transition call below still
                // runs while the host activity is open.
                RenrenApplication.getApplicationHandler().postDelayed(new SearchFriendResultFragment$1$1(this), 500);
                AnimationManager.overridePendingTransition2(fragment.activity, true, AnimationManager$ActivityAnimationType
                        .RENREN_DEFAULT);
                break;
        }
    }
}
