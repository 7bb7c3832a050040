/*
 * Click handler that opens the group status publisher for the current session, guarded by the same
 * FRESH_MAN_GROUP membership check as the activities and friends buttons.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.RoomType;
import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.utils.Methods;

class ChatContentFragment$InputEvent$6 implements View.OnClickListener {
    private ChatContentFragment$InputEvent event;

    ChatContentFragment$InputEvent$6(ChatContentFragment$InputEvent inputEvent) {
        this.event = inputEvent;
    }

    /**
     * A GROUP session in a FRESH_MAN_GROUP room with lbsgroupHasJoined false gets the toast. Every
     * other case, including a null room, opens the publisher.
     */
    @Override
    public void onClick(View v) {
        /**
         * 发表状态点击
         * */
        if (this.event.fragment.sessionSource != MessageSource.GROUP || this.event.fragment.room == null || this.event.fragment.room.roomType != RoomType.FRESH_MAN_GROUP || this.event.fragment.room.lbsgroupHasJoined) {
            // The session id tells the publisher which group the status belongs to.
            InputPublisherActivity.showGroupStatusPublisher(this.event.fragment.activity, this.event.fragment.sessionId);
        } else {
            Methods.showToast(2131427853, false);
        }
    }
}
