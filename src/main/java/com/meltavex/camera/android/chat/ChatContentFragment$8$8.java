/*
 * Click handler for the 10003 notice that opens the group barcode screen. It packs the room's id,
 * name, head image, group number and joined flag into a Bundle under fixed keys.
 */
package com.meltavex.camera.android.chat;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.lbsgroup.groupprofile.LbsGroupBarcodeFragmentProxy;

class ChatContentFragment$8$8 implements View.OnClickListener {
    private ChatContentFragment$8 receiver;

    ChatContentFragment$8$8(ChatContentFragment$8 receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        NotificationEvent.sendDefaultBroadcast();
        Bundle bundle = new Bundle();
        // The keys must match the ones the barcode screen reads; the values are taken from
        // chatFragment.room at click time.
        bundle.putLong("group_id", Long.valueOf(this.receiver.chatFragment.room.groupId));
        bundle.putString("group_name", this.receiver.chatFragment.room.roomName);
        bundle.putString("group_head_img_url", this.receiver.chatFragment.room.groupHeadUrl);
        bundle.putString("group_number", this.receiver.chatFragment.room.groupNumber);
        bundle.putBoolean("is_joined", this.receiver.chatFragment.room.lbsgroupHasJoined);
        LbsGroupBarcodeFragmentProxy.show(this.receiver.chatFragment.getHostActivity(), bundle);
    }
}
