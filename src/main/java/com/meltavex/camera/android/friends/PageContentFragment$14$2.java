/*
 * Result callback for the unfollow that the click handler sends in every case except a non-VIP
 * item with relationState 3. A failed result changes nothing. On success the current tab's list is
 * edited on the calling thread, and a Runnable is posted through runOnUiThread to rebind the
 * adapter.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonObject;

class PageContentFragment$14$2 implements IRelationCallback {
    final PageContentFragment$14 clickListener;

    PageContentFragment$14$2(PageContentFragment$14 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onRelationResult(boolean success, RelationStatus relationStatus, JsonObject jsonObject) {
        if (success) {
            if (this.clickListener.fragment.tabType == 1) {
                // On the logged-in user's own following page, the entry is dropped and the posted
                // step also lowers the title count.
                if (this.clickListener.fragment.pageUserId == Variables.user_id) {
                    this.clickListener.fragment.itemsFollowing.remove(this.clickListener.item);
                    this.clickListener.fragment.runOnUiThread(new PageContentFragment$14$2$1(this));
                    return;
                }
                // On another user's page the entry is removed and inserted again at the clicked
                // position with relationState 1, so the row stays where it was.
                this.clickListener.fragment.itemsFollowing.remove(this.clickListener.item);
                FriendItem friendItem = new FriendItem();
                friendItem = this.clickListener.item;
                friendItem.relationState = 1;
                this.clickListener.fragment.itemsFollowing.add(this.clickListener.position, friendItem);
                this.clickListener.fragment.runOnUiThread(new PageContentFragment$14$2$2(this));
            } else if (this.clickListener.fragment.tabType == 2) {
                // Unlike the callback in PageContentFragment$14$1, the followers tab keeps the row
                // here. It goes back at the clicked position with relationState 1 rather than
                // disappearing.
                this.clickListener.fragment.itemsFollowers.remove(this.clickListener.item);
                FriendItem friendItem2 = new FriendItem();
                friendItem2 = this.clickListener.item;
                friendItem2.relationState = 1;
                this.clickListener.fragment.itemsFollowers.add(this.clickListener.position, friendItem2);
                this.clickListener.fragment.runOnUiThread(new PageContentFragment$14$2$3(this));
            }
        }
    }
}
