/*
 * Supplies the rows of the group list in AllGroupFragment. Each row shows a room's name and, once
 * head data has arrived, its member head images and member count. The room list and the head data
 * arrive through two separate setters and are matched to rooms by position, so both must be in the
 * same order. A tap on a row acts on the fragment's chatAction and reads the fragment's fields at
 * that moment. Every branch except the app-share one then closes the host activity.
 */
package com.meltavex.camera.android.chat;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.thirdapp.share.ThirdAppShare;
import com.meltavex.camera.utils.ViewMapUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class AllGroupAdapter extends BaseAdapter {

    /**
     * Host fragment. The click handler reads its chatAction and forwarding fields when the tap
     * happens, not when the row is bound.
     */
    final AllGroupFragment fragment;

    public AllGroupAdapter(AllGroupFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Head-image URL lists, one per room, in the same order as rooms. A list is empty when the
     * room has fewer than two members other than the current user.
     */
    List<ArrayList<String>> urlList = new ArrayList<ArrayList<String>>();

    List<Room> rooms = new ArrayList<Room>();
    /**
     * Member counts, paired by position with rooms and urlList.
     */
    List<Integer> memberCounts = new ArrayList<Integer>();

    /**
     * Collections.reverse works in place, so the caller's list is reordered too. The fragment's
     * head loader reverses its own room list the same way, which keeps positions lined up.
     */
    public final void setData(List<Room> rooms) {
        this.rooms = rooms;
        Collections.reverse(this.rooms);
        notifyDataSetChanged();
    }

    public final List<Room> getRooms() {
        return rooms;
    }

    /**
     * Replaces both head lists at once. getView uses them only while urlList has exactly one entry
     * per room.
     */
    public final void setHeadData(List<ArrayList<String>> urlList2, List<Integer> numList) {
        this.urlList = urlList2;
        memberCounts = numList;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return rooms.size();
    }

    @Override
    public Object getItem(int position) {
        return rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        final Room room = rooms.get(position);

        Pair<AllGroupViewHolder, View> holder = ViewMapUtil.bindHolder(AllGroupViewHolder.class, v);

        // Head data is used only when its size matches the room count. For example, after setData
        // with 5 rooms but head data built from 4, every row shows a blank head and an empty count
        // until setHeadData delivers 5 entries.
        if (urlList != null && urlList.size() == getCount()) {
            holder.first.groupHead.setUrls(urlList.get(position));
            holder.first.groupName.setText(room.roomName);
            // chat_room_numbers is a format string that takes the member count as its one
            // argument.
            String numStr = fragment.getResources().getString(R.string.chat_room_numbers);
            holder.first.groupCount.setText(String.format(numStr, memberCounts.get(position)));

        } else {
            holder.first.groupHead.setUrls(null);
            holder.first.groupName.setText(room.roomName);
            holder.first.groupCount.setText("");
        }

        holder.first.groupItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A forward action with a null forwardMessage fails this test and every later
                // action test, so it ends in the plain chat branch at the bottom.
                if (fragment.chatAction == ChatAction.FORWARD_MESSAGE && fragment.forwardMessage != null) {
                    ChatContentFragment.startChatWithHistory(fragment.mActivity, Long.parseLong(room.roomId),
                            room.roomName, MessageSource.GROUP, ChatAction.FORWARD_MESSAGE, fragment.forwardMessage);
                    // Broadcasts a request for the contact screens to close themselves, then
                    // finishes this activity. The later branches repeat the same pair of steps.
                    fragment.mActivity.sendBroadcast(new Intent("chatcontact_finish_self_action"));
                    fragment.mActivity.finish();
                } else if (fragment.chatAction == ChatAction.FEED_TO_TALK && fragment.forwardMessage != null) {
                    // Hands the chosen room back to whatever listens on sourceFilter, together
                    // with the feed values copied from the fragment's arguments.
                    Intent intent = new Intent(fragment.sourceFilter);
                    intent.putExtra("feed_id", fragment.feedId);
                    intent.putExtra("target_type", "room");
                    intent.putExtra("room", room);
                    intent.putExtra("feed_message", fragment.forwardMessage);
                    intent.putExtra("model", fragment.model);
                    intent.putExtra("hash_code", fragment.hashCode);
                    fragment.mActivity.sendBroadcast(intent);
                    fragment.mActivity.sendBroadcast(new Intent("chatcontact_finish_self_action"));
                    fragment.mActivity.finish();
                } else if (fragment.chatAction == ChatAction.APPSHARE_TO_TALK) {
                    // The share flow opens a dialog instead of leaving. Nothing happens if the
                    // bundle, or the history built from it, is missing, and the activity stays
                    // open.
                    if (fragment.shareBundle != null) {
                        Bundle dataBundle = ThirdAppShare.buildShareBundle(fragment.shareBundle);
                        MessageHistory history = CommonShareDialogDataModel.getMessageHistoryFromBundle(dataBundle);

                        if (history != null) {
                            CommonShareDialog shareDialog = new CommonShareDialog(fragment.mActivity, fragment.shareBundle);

                            shareDialog.setDataFromRoom(history, room);

                            shareDialog.show();
                        }
                    }
                } else if (fragment.chatAction == ChatAction.GROUP_CARD) {
                    // Sends the group card, addressed to the chosen room, to the chat screen's
                    // card dialog action.
                    Intent intent = new Intent("com.meltavex.camera.android.chat.ChatContentFragment.group.card.dialog.action");
                    intent.putExtra("room", room);
                    intent.putExtra("group_info", fragment.groupInfo);
                    intent.putExtra("receiver_type", "chatGroup");
                    intent.putExtra("is_from_chat", fragment.isFromChat);
                    fragment.mActivity.sendBroadcast(intent);
                    fragment.mActivity.sendBroadcast(new Intent("chatcontact_finish_self_action"));
                    fragment.mActivity.finish();
                } else if (fragment.chatAction == ChatAction.PUBLIC_ACCOUNT) {
                    Intent intent = new Intent(
                            "com.meltavex.camera.android.chat.PublicAccountFocusFragment.recommend_to_friend_action");
                    intent.putExtra("account_name", fragment.accountName);
                    intent.putExtra("account_intro", fragment.accountIntro);
                    intent.putExtra("account_head_url", fragment.accountHeadUrl);
                    intent.putExtra("account_uid", fragment.accountUid);
                    intent.putExtra("receiver_type", "chatGroup");
                    intent.putExtra("room", room);
                    fragment.mActivity.sendBroadcast(intent);
                    fragment.mActivity.sendBroadcast(new Intent("chatcontact_finish_self_action"));
                    fragment.mActivity.finish();
                } else {
                    // Default path, also taken when chatAction is null because the fragment had no
                    // actionType. Long.parseLong throws NumberFormatException if roomId is not a
                    // decimal number.
                    ChatContentFragment.startChat(fragment.mActivity, Long.parseLong(room.roomId), room.roomName,
                            MessageSource.GROUP, ChatAction.NORMAL_MESSAGE);
                    fragment.mActivity.sendBroadcast(new Intent("chatcontact_finish_self_action"));
                    fragment.mActivity.finish();
                }
            }
        });


        // holder.second is the row view handed back to the list.
        return holder.second;
    }


}
