/*
 * UI-thread step after an unfollow on another user's following list. It lowers the stored guanzhu
 * count by one and rebinds the adapter to itemsFollowing, whose entry was updated in place.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.profile.oct.VisitorIncSyncUtil;

class PageContentFragment$14$1$2 implements Runnable {
    private PageContentFragment$14$1 callback;

    PageContentFragment$14$1$2(PageContentFragment$14$1 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        VisitorIncSyncUtil.setGuanzhuNum(VisitorIncSyncUtil.getGuanzhuNum() - 1);
        this.callback.clickListener.fragment.listAdapter.setItems(this.callback.clickListener.fragment.itemsFollowing);
    }
}
