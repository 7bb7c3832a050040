/*
 * Click handler that opens CreateVoteFragment for the current group. It uses the same guard as the
 * photo actions: in a FRESH_MAN_GROUP room the user has not joined, it shows a toast and stops.
 * Otherwise it passes the session id to the new fragment.
 */
package com.meltavex.camera.android.chat;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.lbsgroup.CreateVoteFragment;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.RoomType;
import com.meltavex.camera.android.utils.Methods;

class ChatContentFragment$InputEvent$10 implements View.OnClickListener {
    private ChatContentFragment$InputEvent inputEvent;

    ChatContentFragment$InputEvent$10(ChatContentFragment$InputEvent inputEvent) {
        this.inputEvent = inputEvent;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Blocks only when the session is a group, the room is loaded, its type is FRESH_MAN_GROUP
        // and it has not been joined.
        if (this.inputEvent.fragment.sessionSource == MessageSource.GROUP && this.inputEvent.fragment.room != null && this.inputEvent.fragment.room.roomType == RoomType.FRESH_MAN_GROUP && !this.inputEvent.fragment.room.lbsgroupHasJoined) {
            Methods.showToast(2131427853, false);
            return;
        }
        Bundle bundle = new Bundle();
        // In a group session the sessionId is the group id, so it is passed under "group_id".
        bundle.putLong("group_id", this.inputEvent.fragment.sessionId);
        this.inputEvent.fragment.getHostActivity().startFragmentWithParams(CreateVoteFragment.class, bundle, null);
    }
}
