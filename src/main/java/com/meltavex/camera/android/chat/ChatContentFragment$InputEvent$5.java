/*
 * Click handler that opens the group activities list for the current session, or shows a toast
 * when the session is a FRESH_MAN_GROUP room the user has not joined. The fragment's session
 * source, room and session id are read through the owning InputEvent.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

import com.meltavex.camera.android.lbsgroup.activities.LbsGroupActivitiesFragment;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.RoomType;
import com.meltavex.camera.android.utils.Methods;

class ChatContentFragment$InputEvent$5 implements View.OnClickListener {
    private ChatContentFragment$InputEvent event;

    ChatContentFragment$InputEvent$5(ChatContentFragment$InputEvent inputEvent) {
        this.event = inputEvent;
    }

    /**
     * Blocked only when all four hold: source is GROUP, room is non-null, room type is
     * FRESH_MAN_GROUP and lbsgroupHasJoined is false. A private chat, or a group whose room is
     * null, passes, and the null check short-circuits before room fields are read.
     */
    @Override
    public void onClick(View v) {
        /**
         * 活动点击
         * */
        if (this.event.fragment.sessionSource != MessageSource.GROUP || this.event.fragment.room == null || this.event.fragment.room.roomType != RoomType.FRESH_MAN_GROUP || this.event.fragment.room.lbsgroupHasJoined) {
            LbsGroupActivitiesFragment.openByGroup(this.event.fragment.activity, this.event.fragment.sessionId, false, "ggal-chat");
        } else {
            // Reached only in the blocked case; no screen is opened.
            Methods.showToast(2131427853, false);
        }
    }
}
