/*
 * Click handler for the 10002 notice that opens the invite-type screen for the current group. It
 * copies the room's id, type, name, description and head image into a GroupInfo and passes it in a
 * Bundle under "group_info".
 */
package com.meltavex.camera.android.chat;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.lbsgroup.groupprofile.LbsInviteTypeSelectFragment;
import com.meltavex.camera.android.lbsgroup.model.GroupInfo;

class ChatContentFragment$8$6 implements View.OnClickListener {
    private ChatContentFragment$8 receiver;

    ChatContentFragment$8$6(ChatContentFragment$8 receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        NotificationEvent.sendDefaultBroadcast();
        Bundle args = new Bundle();
        GroupInfo group = new GroupInfo();
        // All fields come from chatFragment.room at click time, so the room must be loaded before
        // the notice is tapped.
        group.groupId = Long.valueOf(this.receiver.chatFragment.room.groupId);
        group.groupType = this.receiver.chatFragment.room.groupType;
        group.groupName = this.receiver.chatFragment.room.roomName;
        group.description = this.receiver.chatFragment.room.groupDescription;
        group.groupHeadUrl = this.receiver.chatFragment.room.groupHeadUrl;
        args.putSerializable("group_info", group);
        LbsInviteTypeSelectFragment.start(this.receiver.chatFragment.getHostActivity(), args);
    }
}
