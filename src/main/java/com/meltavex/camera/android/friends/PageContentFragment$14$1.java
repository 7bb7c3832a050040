/*
 * Result callback for the unfollow that the click handler sends when VIP mode is off and the
 * item's relationState is 3. A failed result changes nothing. On success it edits the current
 * tab's list on the calling thread, then posts a Runnable through runOnUiThread to rebind the
 * adapter and update counts.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonObject;

class PageContentFragment$14$1 implements IRelationCallback {
    final PageContentFragment$14 clickListener;

    PageContentFragment$14$1(PageContentFragment$14 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onRelationResult(boolean success, RelationStatus relationStatus, JsonObject jsonObject) {
        if (success) {
            if (this.clickListener.fragment.tabType == 1) {
                // On the logged-in user's own page, the entry leaves the following list entirely,
                // and the posted step also lowers the title count.
                if (this.clickListener.fragment.pageUserId == Variables.user_id) {
                    this.clickListener.fragment.itemsFollowing.remove(this.clickListener.item);
                    this.clickListener.fragment.runOnUiThread(new PageContentFragment$14$1$1(this));
                    return;
                }
                // On someone else's page the entry stays in the list: it is removed, then inserted
                // back at the clicked position with relationState 1.
                this.clickListener.fragment.itemsFollowing.remove(this.clickListener.item);
                FriendItem friendItem = new FriendItem();
                friendItem = this.clickListener.item;
                friendItem.relationState = 1;
                this.clickListener.fragment.itemsFollowing.add(this.clickListener.position, friendItem);
                this.clickListener.fragment.runOnUiThread(new PageContentFragment$14$1$2(this));
            } else if (this.clickListener.fragment.tabType == 2) {
                // On the followers tab the entry is removed; any other tabType leaves every list
                // untouched.
                this.clickListener.fragment.itemsFollowers.remove(this.clickListener.item);
                this.clickListener.fragment.runOnUiThread(new PageContentFragment$14$1$3(this));
            }
        }
    }
}
