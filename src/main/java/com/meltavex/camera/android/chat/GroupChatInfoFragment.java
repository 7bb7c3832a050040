/*
 * Fragment listing a group chat's members, with a button to enter that chat. openGroupInfo first
 * loads the room into the static currentRoom through a database request and then opens this
 * fragment. createContentView inflates the mapped layout, binds clicks, starts loading members and
 * registers a receiver that finishes the host activity on a finish broadcast. enterChat starts the
 * chat and closes this screen, and onDestroy unregisters the receiver.
 */
package com.meltavex.camera.android.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.view.GroupMembersGridView;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.RoomType;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.utils.ClickMapping;
import com.meltavex.camera.utils.OnClick;
import com.meltavex.camera.utils.ViewMapUtil;
import com.meltavex.camera.utils.ViewMapping;

import java.util.ArrayList;

@ViewMapping(R.layout.fragment_group_chat_info)
public class GroupChatInfoFragment extends MiniPublishFragment {
    Activity mActivity;
    /**
     * Static and shared by all instances: $3 sets it before the fragment opens, and $2 and
     * enterChat read it, so it must be set before createContentView runs.
     */
    static Room currentRoom;
    @ViewMapping(R.id.grid_group_members)
    GroupMembersGridView mGridView;

    /**
     * Registered in createContentView and unregistered in onDestroy, so the two calls must stay
     * paired.
     */
    private BroadcastReceiver finishReceiver=new GroupChatInfoFragment$1(this);
    @Override
    public final String getTitleText() {
        return getHostActivity().getString(R.string.chat_group_members_tips);
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be assigned before the receiver is registered below; the click handlers and $1 also
        // use it.
        mActivity = getHostActivity();
        View view=ViewMapUtil.inflateAndMap(this, inflater, null);
        ClickMapping.bindView(view, this);
        initView();
        IntentFilter filter=new IntentFilter("chatcontentfragment_finish_self_action");
        mActivity.registerReceiver(finishReceiver,filter);
        return view;
    }

    @Override
    public final void clear() {
    }

    @OnClick(R.id.enter_chat_btn)
    private void enterChat()
    {
        ChatAction action;
        // Fresh-man groups open with GROUP_CHAT and every other room type with NORMAL_MESSAGE.
        // roomId must parse as a long.
        if (currentRoom.roomType == RoomType.FRESH_MAN_GROUP) {
            action = ChatAction.GROUP_CHAT;
        } else {
            action = ChatAction.NORMAL_MESSAGE;
        }
        ChatContentFragment.startChat(mActivity, Long.parseLong(currentRoom.roomId), currentRoom.roomName, MessageSource.GROUP, action);
        // The host activity is closed so the chat replaces this screen.
        mActivity.finish();
    }
    public static void openGroupInfo(Context context, String roomId, String roomName)
    {
        DBEvent.sendDbRequest(new GroupChatInfoFragment$3(context, roomId, roomName));
    }

    private void initView()
    {
        mGridView.setVisibility(View.VISIBLE);
        GroupChatInfoFragment$GroupMembersAdapter adapter = new GroupChatInfoFragment$GroupMembersAdapter(this);
        ArrayList<GroupMemberItem> list = new ArrayList<GroupMemberItem>();
        // The empty list and adapter are filled asynchronously by $2, and the grid gets its
        // adapter only after loading finishes.
        DBEvent.sendDbRequest(new GroupChatInfoFragment$2(this, null, list, adapter));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in createContentView.
        mActivity.unregisterReceiver(finishReceiver);
    }
}
