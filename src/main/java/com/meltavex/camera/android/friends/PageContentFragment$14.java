/*
 * Click handler for a row's unfollow control. It holds the row's FriendItem, the row's list
 * position and a user id, and it chooses which id to send to RelationUtils.cancelWatch and which
 * result callback receives the outcome.
 */
package com.meltavex.camera.android.friends;

import android.view.View;

import com.meltavex.camera.android.relation.RelationUtils;
import com.meltavex.camera.android.settingManager.SettingManager;

class PageContentFragment$14 implements View.OnClickListener {

    final PageContentFragment fragment;

    final FriendItem item;

    final int position;

    private long userId;

    PageContentFragment$14(PageContentFragment fragment, FriendItem friendItem, int position, long userId) {
        this.fragment = fragment;
        this.item = friendItem;
        this.position = position;
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {
        // With VIP mode off and relationState 3, the item's own userId is sent and
        // PageContentFragment$14$1 handles the result. Every other case sends the constructor's
        // userId and uses PageContentFragment$14$2.
        if (!SettingManager.getInstance().isVipMode() && this.item.relationState == 3) {
            RelationUtils.cancelWatch(this.item.userId, this.item.relationStatus, new PageContentFragment$14$1 (this));
        } else {
            RelationUtils.cancelWatch(this.userId, this.item.relationStatus, new PageContentFragment$14$2 (this));
        }
    }
}
