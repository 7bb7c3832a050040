/*
 * UI-thread runnable that either shows the no-friends icon and text in the empty-error view or
 * hides that view, as chosen by the flag given at construction; a successful load posts it with
 * false.
 */
package com.meltavex.camera.android.friends.blacklist;

import com.meltavex.camera.android.R;

class AddToBlackListFragment$9 implements Runnable {
    private AddToBlackListFragment fragment;
    private boolean showEmpty;

    AddToBlackListFragment$9(AddToBlackListFragment fragment, boolean showEmpty) {
        this.fragment = fragment;
        this.showEmpty = showEmpty;
    }

    @Override
    public void run() {
        if (showEmpty) {
            fragment.emptyErrorView.showMessageRes(R.drawable.common_empty_icon,
                    R.string.friends_empty);
        } else {
            fragment.emptyErrorView.hide();
        }
    }
}
