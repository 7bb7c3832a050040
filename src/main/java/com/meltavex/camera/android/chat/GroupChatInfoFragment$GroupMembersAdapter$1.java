/*
 * Click handler for a member's head image that opens that member's profile with their id, name and
 * head URL, using the host activity held by the adapter's fragment.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

import com.meltavex.camera.android.profile.UserFragment2;

class GroupChatInfoFragment$GroupMembersAdapter$1 implements View.OnClickListener
{
    private GroupChatInfoFragment$GroupMembersAdapter adapter;
    private GroupMemberItem item;

    GroupChatInfoFragment$GroupMembersAdapter$1(
            GroupChatInfoFragment$GroupMembersAdapter adapter, GroupMemberItem item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        UserFragment2.openProfileWithHead(adapter.fragment.mActivity, item.getUserId(), item
                .getUserName(), item.getHeadUrl());
    }
}
