/*
 * Receives the result of a follow-back request started from a row's button. On success it stores
 * the new relation status on the item at once and hands the cleanup to a task on the activity's UI
 * thread; on failure nothing changes.
 */
package com.meltavex.camera.android.friends;

import android.app.Activity;

import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.utils.json.JsonObject;

class NewFriendsAdapter$ApplyClickListener$ApplyCallback implements IRelationCallback {
    final NewFriendsAdapter$ApplyClickListener listener;
    private Activity activity;

    NewFriendsAdapter$ApplyClickListener$ApplyCallback(NewFriendsAdapter$ApplyClickListener applyClickListener, Activity activity) {
        this.listener = applyClickListener;
        this.activity = activity;
    }

    @Override
    public final void onRelationResult(boolean succ, RelationStatus status, JsonObject response) {
        if (succ) {
            this.listener.item.relationStatus = status;
            this.activity.runOnUiThread(new NewFriendsAdapter$ApplyClickListener$ApplyCallback$ApplyCallbackTask(this));
        }
    }
}
