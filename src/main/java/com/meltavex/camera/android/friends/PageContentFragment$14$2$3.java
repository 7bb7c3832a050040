/*
 * UI-thread step after an unfollow on the followers tab. It lowers the stored guanzhu count by one
 * and rebinds the adapter to itemsFollowers, where the entry was put back with relationState 1.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.profile.oct.VisitorIncSyncUtil;

class PageContentFragment$14$2$3 implements Runnable {
    private PageContentFragment$14$2 callback;

    PageContentFragment$14$2$3(PageContentFragment$14$2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        VisitorIncSyncUtil.setGuanzhuNum(VisitorIncSyncUtil.getGuanzhuNum() - 1);
        this.callback.clickListener.fragment.listAdapter.setItems(this.callback.clickListener.fragment.itemsFollowers);
    }
}
