/*
 * Receives the result of a follow request started from a row. On success the item takes the new
 * status and is marked checked. A type 581 request is also cleaned up in storage and on the server
 * and dropped from the pending count. The list is then redrawn on the UI thread.
 */
package com.meltavex.camera.android.friends;

import android.app.Activity;

import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.utils.json.JsonObject;

class NewFriendsAdapter$FollowClickListener$FollowCallback implements IRelationCallback {
    final NewFriendsAdapter$FollowClickListener listener;
    private Activity activity;

    NewFriendsAdapter$FollowClickListener$FollowCallback(NewFriendsAdapter$FollowClickListener followClickListener, Activity activity) {
        this.listener = followClickListener;
        this.activity = activity;
    }

    @Override
    public final void onRelationResult(boolean succ, RelationStatus status, JsonObject response) {
        if (succ) {
            this.listener.item.relationStatus = status;
            this.listener.item.setChecked(true);
            if (this.listener.item.getType() == 581) {
                this.listener.adapter.handleItemAction(this.listener.item);
                this.listener.adapter.dropRequestItem(this.listener.item);
            }
            this.activity.runOnUiThread(new NewFriendsAdapter$FollowClickListener$FollowCallback$FollowRefreshTask(this));
        } else if (response != null && response.getNum("error_code") == 30002L && this.listener.item.getType() == 581) {
            this.listener.adapter.handleItemAction(this.listener.item);
            this.listener.adapter.dropRequestItem(this.listener.item);
        }
    }
}
