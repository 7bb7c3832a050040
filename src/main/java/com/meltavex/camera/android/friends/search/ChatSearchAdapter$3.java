/*
 * Click handler for contact rows bound by ChatSearchAdapter.bindContactView. onClick classifies
 * the captured item with the adapter's type codes (5 public account, 4 group, 3 friend), opens the
 * matching chat, then applies the activity transition animation.
 */
package com.meltavex.camera.android.friends.search;

import android.app.Activity;
import android.view.View;

import com.meltavex.camera.android.chat.ChatAction;
import com.meltavex.camera.android.chat.ChatContentFragment;
import com.meltavex.camera.android.chat.PublicAccountChatFragment;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;

class ChatSearchAdapter$3
  implements View.OnClickListener
{
  private ChatSearchAdapter adapter;
  private FriendItem item;

  ChatSearchAdapter$3(ChatSearchAdapter adapter, FriendItem item)
  {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View view)
  {
    int i = ChatSearchAdapter.itemTypeFor(this.adapter, this.item);
    if (i == 5)
    {
      PublicAccountChatFragment.startChat(this.adapter.mContext, this.item.userId, this.item.name, MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
    }
    else if (i == 4)
    {
      // A group item with no room starts no chat, but the transition below still runs.
      if (this.item.room != null)
        ChatContentFragment.startChat(this.adapter.mContext, Long.parseLong(this.item.room.roomId), this.item.room.roomName, MessageSource.GROUP, ChatAction.NORMAL_MESSAGE);
    }
    else
    {
      // Any other type returns before the transition. Friend chats start from mActivity, while the
      // other two branches use mContext.
      if (i != 3)
        return;
      ChatContentFragment.startChat(this.adapter.mActivity, this.item.userId, this.item.name, MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
    }
    // mContext must be an Activity, or this cast throws ClassCastException.
    AnimationManager.overridePendingTransition2((Activity)this.adapter.mContext, true, AnimationManager$ActivityAnimationType.RENREN_DEFAULT);
  }
}
