/*
 * Receives the result of the watch request started by the relation button's click handler. On
 * success it stores the returned status on the item and posts the button refresh to the UI thread.
 * On failure neither the item nor the button changes.
 */
package com.meltavex.camera.android.friends.search;

import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.utils.json.JsonObject;

class SearchFriendAdapter$14$1 implements IRelationCallback {
    final SearchFriendAdapter$14 clickListener;

    SearchFriendAdapter$14$1(SearchFriendAdapter$14 searchFriendAdapter$14) {
        this.clickListener = searchFriendAdapter$14;
    }

    @Override
    public final void onRelationResult(boolean success, RelationStatus relationStatus, JsonObject jsonObject) {
        if (success) {
            this.clickListener.item.relationStatus = relationStatus;
            this.clickListener.activity.runOnUiThread(new SearchFriendAdapter$14$1$1(this));
        }
    }
}
