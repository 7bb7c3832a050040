/*
 * Click handler for session rows bound by ChatSearchAdapter.bindSessionView, which passes the
 * display name after an empty one has been replaced by a string resource. onClick picks one of
 * three screens from the captured session and opens it in the adapter's activity.
 */
package com.meltavex.camera.android.friends.search;

import android.view.View;

import com.meltavex.camera.android.chat.ChatAction;
import com.meltavex.camera.android.chat.ChatContentFragment;
import com.meltavex.camera.android.chat.PublicAccountChatFragment;
import com.meltavex.camera.android.lbsgroup.LBSGroupSysMsgContentFragment;
import com.meltavex.camera.android.network.talk.db.ContactType;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.RoomType;
import com.meltavex.camera.android.network.talk.db.module.Session;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

class ChatSearchAdapter$2
  implements View.OnClickListener
{
  private ChatSearchAdapter adapter;
  private Session session;
  private String sessionName;

  ChatSearchAdapter$2(ChatSearchAdapter adapter, Session session, String sessionName)
  {
    this.adapter = adapter;
    this.session = session;
    this.sessionName = sessionName;
  }

  @Override
  public void onClick(View view)
  {
    // This system-message check comes before the contact-type check, so such a session opens the
    // group system message screen even if it is a public account. The read-marking request is sent
    // before that screen is launched.
    if (this.session.lastMsgType == MessageType.GROUPSYSMSG)
    {
      DBEvent.sendDbRequest(new ChatSearchAdapter$2$1(this));
      TerminalIAcitvity.launch(this.adapter.mActivity, LBSGroupSysMsgContentFragment.class, null);
    }
    else if (this.session.contactType == ContactType.PUBLIC_ACCOUNT)
    {
      PublicAccountChatFragment.startChat(this.adapter.mActivity, Long.parseLong(this.session.sid), this.sessionName, this.session.source, ChatAction.NORMAL_MESSAGE);
    }
    else
    {
      // Rooms of type FRESH_MAN_GROUP open with GROUP_CHAT and every other session opens with
      // NORMAL_MESSAGE. sid must parse as a long.
      ChatAction action = this.session.roomType == RoomType.FRESH_MAN_GROUP ? ChatAction.GROUP_CHAT
          : ChatAction.NORMAL_MESSAGE;
      ChatContentFragment.startChat(this.adapter.mActivity, Long.parseLong(this.session.sid), this.sessionName, this.session.source, action);
    }
  }
}
