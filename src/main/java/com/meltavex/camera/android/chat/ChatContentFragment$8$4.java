/*
 * Click handler for the 10001 notice that opens the group feed for the chat room's group.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

import com.meltavex.camera.android.lbsgroup.groupfeed.LbsGroupFeedFragment;

class ChatContentFragment$8$4 implements View.OnClickListener {
    private ChatContentFragment$8 receiver;

    ChatContentFragment$8$4(ChatContentFragment$8 receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        // The default broadcast goes out before navigation. The feed then opens for room.groupId.
        NotificationEvent.sendDefaultBroadcast();
        // room is read when the click happens, not when the handler is made, so chatFragment.room
        // must be set by then.
        LbsGroupFeedFragment.ParamsBuilder builder = new LbsGroupFeedFragment.ParamsBuilder(Long.valueOf(this.receiver.chatFragment.room.groupId));
        LbsGroupFeedFragment.show(this.receiver.chatFragment.getHostActivity(), builder);
    }
}
