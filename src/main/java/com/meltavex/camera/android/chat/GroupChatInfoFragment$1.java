/*
 * Broadcast receiver that finishes the fragment's host activity when triggered.
 * GroupChatInfoFragment registers it for "chatcontentfragment_finish_self_action" and unregisters
 * it in onDestroy.
 */
package com.meltavex.camera.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GroupChatInfoFragment$1 extends BroadcastReceiver
{
    private GroupChatInfoFragment fragment;

    GroupChatInfoFragment$1(GroupChatInfoFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // mActivity is set in createContentView, and the null check covers a broadcast arriving
        // before that.
        if (fragment.mActivity != null)
        {
            fragment.mActivity.finish();
        }
    }
}
