/*
 * UI-thread step that applies a successful relation reply to the item. If the requested status was
 * APPLY_WATCH, the item is only marked appliedWatch. Otherwise the guanzhu count rises by one and
 * relationState becomes 3 when isFriend is true, or 2 when it is false. The adapter is then
 * rebound to itemsFollowing on tab 1, or to itemsFollowers on any other tab.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.profile.oct.VisitorIncSyncUtil;
import com.meltavex.camera.android.relation.RelationStatus;

class PageContentFragment$15$1$1 implements Runnable {
    private PageContentFragment$15$1 task;

    PageContentFragment$15$1$1(PageContentFragment$15$1 task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.responseHandler.status == RelationStatus.APPLY_WATCH) {
            this.task.responseHandler.item.appliedWatch = true;
        } else {
            VisitorIncSyncUtil.setGuanzhuNum(VisitorIncSyncUtil.getGuanzhuNum() + 1);
            if (this.task.isFriend) {
                this.task.responseHandler.item.relationState = 3;
            } else {
                this.task.responseHandler.item.relationState = 2;
            }
        }
        if (this.task.responseHandler.fragment.tabType == 1) {
            this.task.responseHandler.fragment.listAdapter.setItems(this.task.responseHandler.fragment.itemsFollowing);
        } else {
            this.task.responseHandler.fragment.listAdapter.setItems(this.task.responseHandler.fragment.itemsFollowers);
        }
    }
}
