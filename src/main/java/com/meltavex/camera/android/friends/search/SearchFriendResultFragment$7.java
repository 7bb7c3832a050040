/*
 * Receives the broadcast registered in onCreate and passes its pageId extra to the adapter's
 * addUid.
 */
package com.meltavex.camera.android.friends.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SearchFriendResultFragment$7 extends BroadcastReceiver {
    private SearchFriendResultFragment fragment;
    SearchFriendResultFragment$7(SearchFriendResultFragment fragment) {
        this.fragment=fragment;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing extra defaults to 0, and any non-positive id is ignored.
        long pageId = intent.getLongExtra("pageId", 0);
        if (pageId > 0) {
            fragment.adapter.addUid(pageId);
        }
    }
}
