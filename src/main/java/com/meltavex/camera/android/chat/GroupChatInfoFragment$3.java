/*
 * Database request behind openGroupInfo. dbOperation sets the shared static
 * GroupChatInfoFragment.currentRoom from the room id and name, and only after that, in
 * onDbOperationFinishInUI, is GroupChatInfoFragment opened, so the fragment finds the room already
 * set.
 */
package com.meltavex.camera.android.chat;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

final class GroupChatInfoFragment$3 extends SampleDBUIRequest
{
    private Context context = null;
    private String roomId;
    private String roomName;

    GroupChatInfoFragment$3(Context context, String roomId, String roomName)
    {
        this.context = context;
        this.roomId = roomId;
        this.roomName = roomName;
    }

    @Override
    public final void dbOperation()
    {
        GroupChatInfoFragment.currentRoom = Room.getRoom(roomId, roomName);
    }

    @Override
    public final void onDbOperationFinishInUI()
    {
        // A BaseActivity context opens the fragment itself with an empty argument bundle, and any
        // other context launches it through TerminalIAcitvity.
        if (context instanceof BaseActivity)
        {
            Bundle args = new Bundle();
            ((BaseActivity) context).startFragmentWithParams(GroupChatInfoFragment.class, args, null);
        }
        else
        {
            TerminalIAcitvity.launch(context, GroupChatInfoFragment.class, null);
        }
    }
}
