/*
 * Receives the result of an add-watch request for one row. On success it saves the new status into
 * the row's user data and posts a button redraw to the host activity's UI thread; on failure
 * nothing changes. The status is saved before posting so that the redraw reads the new value.
 */
package com.meltavex.camera.android.friends.nearby;

import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.utils.json.JsonObject;

class NearbyUsersFragment$NearbyUserListAdapter$1$1 implements IRelationCallback {
    final NearbyUsersFragment$NearbyUserListAdapter$1 listener;

    NearbyUsersFragment$NearbyUserListAdapter$1$1(NearbyUsersFragment$NearbyUserListAdapter$1 clickListener) {
        this.listener = clickListener;
    }

    @Override
    public final void onRelationResult(boolean z, RelationStatus relationStatus, JsonObject jsonObject) {
        if (z) {
            this.listener.data.relationStatus = relationStatus;
            this.listener.adapter.fragment.getHostActivity().runOnUiThread(new NearbyUsersFragment$NearbyUserListAdapter$1$1$1(this));
        }
    }
}
