package com.meltavex.camera.android.chat;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.camera.android.chat.view.ChatHeadView;
import com.meltavex.camera.android.lbsgroup.LBSGroupSysMsgContentFragment;
import com.meltavex.camera.android.network.talk.db.ContactType;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.RoomType;
import com.meltavex.camera.android.network.talk.db.module.GroupSysMsg;
import com.meltavex.camera.android.network.talk.db.module.Session;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.emotion.RenrenEmotionTools;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.utils.DateFormat;

import java.util.List;

/**
 * The rows of the chat session list (ChatSessionContentFragment.sessionList): avatar, name, time,
 * last message or draft and unread count. A tap opens the session like the session rows of
 * ChatSearchAdapter.
 */
public class SessionAdapter extends BaseAdapter {

    private ChatSessionContentFragment fragment;
    private BaseActivity activity;

    public SessionAdapter(ChatSessionContentFragment fragment, BaseActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    /**
     * Takes sessions as the list on the UI thread; clear drops the old rows first, notify redraws.
     */
    public final void updateDataWithUIThread(final boolean clear, final boolean notify, final List<Session> sessions) {
        fragment.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (clear) {
                    ChatSessionContentFragment.sessionList.clear();
                }
                if (sessions != null) {
                    ChatSessionContentFragment.sessionList.addAll(sessions);
                }
                if (notify) {
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getCount() {
        return ChatSessionContentFragment.sessionList.size();
    }

    @Override
    public Object getItem(int position) {
        return ChatSessionContentFragment.sessionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(2130968647, null);
        }
        final Session session = ChatSessionContentFragment.sessionList.get(position);
        ChatHeadView avatar = (ChatHeadView) convertView.findViewById(2131624361);
        if (session.lastMsgType == MessageType.GROUPSYSMSG) {
            avatar.setImageResource(2130840218);
        } else if (session.source == MessageSource.GROUP && session.roomType == RoomType.DISCUESSION_GROUP) {
            avatar.setUrls(session.headUrls.size() > 1 ? session.headUrls : null);
        } else if (session.headUrls.size() > 0) {
            avatar.loadImage(session.headUrls.get(0));
        } else {
            avatar.setImageResource(2130837879);
        }
        if (session.unreadCount != null && session.unreadCount > 0) {
            avatar.showNumberBadge(session.unreadCount);
        } else {
            avatar.hideBadges();
        }
        final String name = TextUtils.isEmpty(session.name)
                ? activity.getResources().getString(2131427530) : session.name;
        ((TextView) convertView.findViewById(2131624362)).setText(name);
        ((TextView) convertView.findViewById(2131624363)).setText(DateFormat.formatDateLabel(session.lastMsgTime));
        TextView content = (TextView) convertView.findViewById(2131624366);
        if (!TextUtils.isEmpty(session.draft)) {
            content.setText(activity.getResources().getString(2131429061) + RenrenEmotionTools.parseEmotion(session.draft));
        } else {
            content.setText(TextUtils.isEmpty(session.lastMsgText) ? "" : RenrenEmotionTools.parseEmotion(session.lastMsgText));
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (session.lastMsgType == MessageType.GROUPSYSMSG) {
                    DBEvent.sendDbRequest(new SampleDBUIRequest() {
                        @Override
                        public void dbOperation() {
                            GroupSysMsg.setAllGroupSysMsgHasRead();
                        }

                        @Override
                        public void onDbOperationFinishInUI() {
                        }
                    });
                    TerminalIAcitvity.launch(activity, LBSGroupSysMsgContentFragment.class, null);
                } else if (session.contactType == ContactType.PUBLIC_ACCOUNT) {
                    PublicAccountChatFragment.startChat(activity, Long.parseLong(session.sid), name, session.source,
                            ChatAction.NORMAL_MESSAGE);
                } else {
                    ChatContentFragment.startChat(activity, Long.parseLong(session.sid), name, session.source,
                            session.roomType == RoomType.FRESH_MAN_GROUP ? ChatAction.GROUP_CHAT : ChatAction.NORMAL_MESSAGE);
                }
            }
        });
        return convertView;
    }
}
