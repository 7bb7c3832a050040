/*
 * Handles taps on a row's watch button, using the holder and user data captured when the row was
 * bound. If the button text equals "聊天", it opens a one-to-one normal-message chat with the user's
 * id and name and does nothing else. Otherwise only a user in the NO_WATCH state triggers
 * RelationUtils.addWatch, whose result comes back through
 * NearbyUsersFragment$NearbyUserListAdapter$1$1. Any other relation status makes the tap do
 * nothing.
 */
package com.meltavex.camera.android.friends.nearby;

import android.view.View;

import com.meltavex.camera.android.chat.ChatAction;
import com.meltavex.camera.android.chat.ChatContentFragment;
import com.meltavex.camera.android.friends.nearby.data.NearbyUserData;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.relation.RelationUtils;

class NearbyUsersFragment$NearbyUserListAdapter$1 implements View.OnClickListener {
    final NearbyUsersFragment$NearbyUserListAdapter adapter;
    final NearbyUserData data;
    final NearbyUsersFragment$NearbyUserItemHolder holder;

    NearbyUsersFragment$NearbyUserListAdapter$1(NearbyUsersFragment$NearbyUserListAdapter nearbyUsersFragment$NearbyUserListAdapter, NearbyUsersFragment$NearbyUserItemHolder nearbyUsersFragment$NearbyUserItemHolder, NearbyUserData nearbyUserData) {
        this.adapter = nearbyUsersFragment$NearbyUserListAdapter;
        this.holder = nearbyUsersFragment$NearbyUserItemHolder;
        this.data = nearbyUserData;
    }

    @Override
    public void onClick(View view) {
        if (this.holder.mWatchTV.getText().equals("聊天")) {
            ChatContentFragment.startChat(this.adapter.fragment.getHostActivity(), this.data.id, this.data.name, MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
            return;
        }
        switch (this.data.relationStatus) {
            case NO_WATCH:
                RelationUtils.addWatch(this.adapter.fragment.getHostActivity(), this.data.id, true, new NearbyUsersFragment$NearbyUserListAdapter$1$1(this), "3G_ANDROID_NEARBYUSER");
                return;
            default:
                return;
        }
    }
}
