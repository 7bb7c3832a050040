/*
 * UI-thread step after an unfollow from the logged-in user's own following list. It lowers the
 * stored guanzhu count by one, rebinds the adapter to itemsFollowing, and decrements followCount
 * so the title shows the new total.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.profile.oct.VisitorIncSyncUtil;

class PageContentFragment$14$1$1 implements Runnable {
    private PageContentFragment$14$1 callback;

    PageContentFragment$14$1$1(PageContentFragment$14$1 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        VisitorIncSyncUtil.setGuanzhuNum(VisitorIncSyncUtil.getGuanzhuNum() - 1);
        this.callback.clickListener.fragment.listAdapter.setItems(this.callback.clickListener.fragment.itemsFollowing);
        this.callback.clickListener.fragment.followCount--;
        // Example: a followCount of 5 becomes 4, so the title becomes 我的关注(4) and is pushed to
        // titleView.
        this.callback.clickListener.fragment.title = "我的关注(" + this.callback.clickListener.fragment.followCount + ")";
        this.callback.clickListener.fragment.titleView.setText(this.callback.clickListener.fragment.title);
    }
}
