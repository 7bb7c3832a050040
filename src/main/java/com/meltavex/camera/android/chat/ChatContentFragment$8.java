/*
 * Listens for group-notification broadcasts and chooses which notice to show above the chat. If
 * the intent's group id has cached pending activities, it stores their count and inflates the
 * notice content. Otherwise it reads the action type through NotificationEvent and inflates the
 * notice for types 10001, 10002 or 10003 when their conditions hold. An intent with no action
 * hides the tip views on the UI thread and closes the notice. The nested handlers read
 * chatFragment when they run, so they see the fragment state at that moment.
 */
package com.meltavex.camera.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.utils.Variables;

class ChatContentFragment$8 extends BroadcastReceiver {
    /**
     * Package-visible so the nested click handlers and the runnable can reach the fragment through
     * this receiver.
     */
    final ChatContentFragment chatFragment;

    ChatContentFragment$8(ChatContentFragment fragment) {
        this.chatFragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // -1 is the lookup key when the intent has no extras. When extras exist, "groupid" must
        // hold a decimal number, or parseLong throws NumberFormatException.
        long groupId = -1;
        if (bundle != null) {
            groupId = Long.parseLong(bundle.getString("groupid"));
        }
        // Pending group activities take precedence over group notification actions
        if (ChatContentFragment.activityDataCache.get(groupId) != null && ChatContentFragment.activityDataCache.get(groupId).size() > 0) {
            // pendingCount mirrors the size of the cached list for this group; for example, three
            // cached activities store 3.
            this.chatFragment.pendingCount = ChatContentFragment.activityDataCache.get(groupId).size();
            ChatContentFragment$NoticeLayoutMode.INSTANCE.inflateContent(this.chatFragment.rootLayout);
            View.OnClickListener generalAction = new ChatContentFragment$8$2(this);
            // The notice text puts the live count between a fixed prefix and a fixed suffix.
            CharSequence text = "\u7fa4\u91cc\u6b63\u5728\u7ec4\u7ec7" + ChatContentFragment.activityDataCache.get(groupId).size() + "\u4e2a\u65b0\u6d3b\u52a8";
            ChatContentFragment$NoticeLayoutMode$onCloseCallBack dismiss = new ChatContentFragment$8$1(this);
            AudioChatChangeByPadLayout layout = this.chatFragment.rootLayout;
            ChatContentFragment$NoticeLayoutMode.reset();
        } else {
            NotificationEvent.log("receve modify >>> ");
            if (NotificationEvent.hasAction(intent)) {
                NotificationEvent.log("receve modify === " + NotificationEvent.getActionType(intent));
                // While maxMessageCount still holds 10000, it takes the first action type
                // received. That remembered type then gates cases 10002 and 10003 below.
                if (this.chatFragment.maxMessageCount == 10000) {
                    this.chatFragment.maxMessageCount = NotificationEvent.getActionType(intent);
                }
                // Any other action type returns without showing anything.
                switch (NotificationEvent.getActionType(intent)) {
                    case 10001:
                        // Shown when no room is loaded, or when the current user's id as a string
                        // equals room.groupOwnerId; other members see nothing.
                        if (this.chatFragment.room == null || String.valueOf(Variables.user_id).equals(this.chatFragment.room.groupOwnerId)) {
                            ChatContentFragment$NoticeLayoutMode.INSTANCE.inflateContent(this.chatFragment.rootLayout);
                            View.OnClickListener generalAction = new ChatContentFragment$8$4(this);
                            ChatContentFragment$NoticeLayoutMode$onCloseCallBack dismiss = new ChatContentFragment$8$3(this);
                            AudioChatChangeByPadLayout layout = this.chatFragment.rootLayout;
                            ChatContentFragment$NoticeLayoutMode.reset();
                            return;
                        }
                        return;
                    case 10002:
                        // Suppressed once 10001 has been remembered; for example, a first 10001
                        // followed by a 10002 shows nothing.
                        if (this.chatFragment.maxMessageCount != 10001) {
                            ChatContentFragment$NoticeLayoutMode.INSTANCE.inflateContent(this.chatFragment.rootLayout);
                            View.OnClickListener generalAction = new ChatContentFragment$8$6(this);
                            ChatContentFragment$NoticeLayoutMode$onCloseCallBack dismiss = new ChatContentFragment$8$5(this);
                            AudioChatChangeByPadLayout layout = this.chatFragment.rootLayout;
                            ChatContentFragment$NoticeLayoutMode.reset();
                            return;
                        }
                        return;
                    case 10003:
                        // Shown only when the remembered type is neither 10001 nor 10002; for
                        // example, a first 10002 followed by a 10003 shows nothing.
                        if (this.chatFragment.maxMessageCount != 10001 && this.chatFragment.maxMessageCount != 10002) {
                            ChatContentFragment$NoticeLayoutMode.INSTANCE.inflateContent(this.chatFragment.rootLayout);
                            View.OnClickListener generalAction = new ChatContentFragment$8$8(this);
                            ChatContentFragment$NoticeLayoutMode$onCloseCallBack dismiss = new ChatContentFragment$8$7(this);
                            AudioChatChangeByPadLayout layout = this.chatFragment.rootLayout;
                            ChatContentFragment$NoticeLayoutMode.reset();
                            return;
                        }
                        return;
                    default:
                        return;
                }
            } else {
                // The tip views are changed through runOnUiThread, and then the notice is closed
                // on rootLayout.
                this.chatFragment.activity.runOnUiThread(new ChatContentFragment$8$9(this));
                ChatContentFragment$NoticeLayoutMode.INSTANCE.onCloseClick(this.chatFragment.rootLayout);
            }
        }
    }
}
