/*
 * Base for chat list row binders: bindItem fills the parts that every message row shares and then
 * hands the row to the subclass's bindContent. For messages other than INFO it binds the group
 * speaker name, the head icon and its badge, and the send-status indicators; INFO rows skip these
 * and hide the from layout. The time label appears only when the message's autoPlay flag is set.
 * Root listeners are cleared just before bindContent, so a recycled row loses its old handlers
 * while the subclass can still install new ones. Two listener classes route taps to the adapter's
 * failed-send and message menus.
 */
package com.meltavex.camera.android.chat.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.chat.view.MessageHeadView;
import com.meltavex.camera.android.network.talk.db.MessageDirection;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.RoomType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.utils.T;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.DateFormat;

/**
 * 该类表示聊天界面内容视图列表上的所有视图的抽象。
 * 
 * 
 */
public abstract class ChatItemFacade
{

    /**
     * Attached to the send-failed icon of sent messages; a tap asks the adapter to show its failed
     * menu for this message.
     */
    public static class FailSendOnClick implements View.OnClickListener
    {

        private ChatMessageModel message;

        private ChatListAdapter adapter;

        public FailSendOnClick(ChatMessageModel message, ChatListAdapter adapter)
        {
            this.message = message;
            this.adapter = adapter;
        }

        @Override
        public void onClick(View arg0)
        {
            adapter.showFailedMenu(message);
        }
    }

    /**
     * Non-static inner class, so creating one needs an enclosing ChatItemFacade instance.
     */
    public class OnGroupActivityLongClickImpl implements
            View.OnLongClickListener
    {
        private ChatListAdapter adapter = null;

        private ChatMessageModel message;

        public OnGroupActivityLongClickImpl(ChatListAdapter adapter,
                ChatMessageModel message)
        {
            this.adapter = adapter;
            this.message = message;
        }

        @Override
        public boolean onLongClick(View v)
        {
            adapter.showMessageMenu(message);
            // Returning false reports the long click as not consumed, leaving it open to further
            // handling after the menu is requested.
            return false;
        }
    }

    /**
     * Final, so subclasses change row binding only through bindContent.
     */
    public final void bindItem(View rootView, ChatMessageModel message,
            ChatListAdapter adapter)
    {
        MessageHeadView headView=(MessageHeadView)rootView.findViewById(R.id.chatcontent_headicon);
        if(message.getMessageHistory().type==MessageType.APPMSG&&message.isReceived()
                &&message.getMessageHistory().appMsg.type.getValue().equals("4"))
            headView.setVisibility(View.GONE);
        else
        headView.setVisibility(View.VISIBLE);
        
        View fromtTableView=rootView.findViewById(R.id.chatcontent_pio_layout);
        // INFO messages get no group header or send status; the from layout may be missing from
        // the row, hence the null checks.
        if(message.getMessageHistory().type!=MessageType.INFO)
        {
            bindGroupHeader(rootView, message, adapter);
            bindSendStatus(rootView, message, adapter);
            if(fromtTableView!=null)
                fromtTableView.setVisibility(View.VISIBLE);
        }
        else 
        {
            if(fromtTableView!=null)
                fromtTableView.setVisibility(View.GONE);
        }
        TextView tvTime = (TextView) rootView.findViewById(R.id.tv_chatitem_time);
        tvTime.setVisibility(View.VISIBLE);
        // The label is shown only when autoPlay is true; with autoPlay false it is hidden again
        // right after being made visible.
        if(message.autoPlay) {
            tvTime.setText(DateFormat.formatRecentTime(message.timeStamp));
        } else {
            tvTime.setVisibility(View.GONE);
        }
        
        // Clearing must come before bindContent, otherwise listeners the subclass sets on the root
        // would be wiped.
        clearListeners(rootView);
        bindContent(rootView, message, adapter);
    }

    /**
     * Resets the touch, click and long-click handlers on the root so a reused view keeps none from
     * the message it showed before.
     */
    public void clearListeners(View rootView)
    {
        rootView.setOnTouchListener(null);
        rootView.setOnClickListener(null);
        rootView.setOnLongClickListener(null);
    }
    private static void bindSendStatus(View rootView, ChatMessageModel message,
            ChatListAdapter adapter)
    {

        ImageView ivSendFailed = (ImageView) rootView
                .findViewById(R.id.iv_send_failed);
        ProgressBar pbSending = (ProgressBar) rootView
                .findViewById(R.id.pb_sending);
        // Received messages never show send indicators, and either view may be absent from the
        // row.
        if (message.isReceived())
        {

            if (ivSendFailed != null)
            {
                ivSendFailed.setVisibility(View.GONE);
            }
            if (pbSending != null)
            {
                pbSending.setVisibility(View.GONE);
            }
        }
        else
        {
            try
            {
                // A row without the failed icon leaves only a stack trace here instead of aborting
                // the bind.
                ivSendFailed.setOnClickListener(new FailSendOnClick(message,
                        adapter));
            }
            catch (NullPointerException e)
            {
                e.printStackTrace();
            }
            MessageHistory history = message.getMessageHistory();
            // Sent messages map the stored status to indicators: SEND_FAILED shows the failed
            // icon, SEND_ING shows the progress bar, and any other status, for example
            // SEND_SUCCESS, hides both.
            boolean isShowSendFailed = message.getMessageHistory().status == MessageStatus.SEND_FAILED;
            if (isShowSendFailed)
            {
                T
                        .v("UI: sendFailed showSendStatus :type=%s,data(%s, %s), msgkey=%d, localid=%s",
                                history.type, history.data0, history.data1,
                                history.msgKey, history.localId);
                ivSendFailed.setVisibility(View.VISIBLE);
                pbSending.setVisibility(View.GONE);
            }
            else
            {
                if (message.getMessageHistory().status == MessageStatus.SEND_ING)
                {
                    T
                            .v("UI: sending in showSendStatus :type=%s,data(%s, %s), msgkey=%d, localid=%s",
                                    history.type, history.data0, history.data1,
                                    history.msgKey, history.localId);
                    ivSendFailed.setVisibility(View.GONE);
                    pbSending.setVisibility(View.VISIBLE);
                }
                else
                {
                    if (ivSendFailed != null)
                    {
                        ivSendFailed.setVisibility(View.GONE);
                    }
                    if (pbSending != null)
                    {
                        pbSending.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    private static void bindGroupHeader(View rootView,
            final ChatMessageModel message, final ChatListAdapter adapter)
    {
        TextView nameTextView = (TextView) rootView
                .findViewById(R.id.groupchat_nameview);
        MessageHistory history = message.getMessageHistory();
        if (history.source == MessageSource.GROUP
                && message.getMessageHistory().direction == MessageDirection.RECV_FROM_SERVER)
        {
            // Reads a per-room boolean from the groupchat_name_show preferences keyed by roomId,
            // defaulting to false when unset.
            boolean hasDependPreference = adapter.activity.getSharedPreferences(
                    "groupchat_name_show", Context.MODE_PRIVATE).getBoolean(
                    history.room.roomId, false);

            // 新生群总是显示发言人名字
            if ((history.source == MessageSource.GROUP && history.room.roomType == RoomType.FRESH_MAN_GROUP) || hasDependPreference)
            {
                // Only received group messages reach this check; an ordinary group room with no
                // stored preference falls to the else branch and hides the name.
                nameTextView.setVisibility(View.VISIBLE);
                Methods.logTrace(null, "chatItem",
                        "name---" + history.speaker.toString());
                nameTextView.setText(history.speaker.userName);
            }
            else
            {
                nameTextView.setVisibility(View.GONE);
            }
        }
        else
        {
            nameTextView.setVisibility(View.GONE);
        }
            MessageHeadView headerView = ((MessageHeadView) rootView
                    .findViewById(R.id.chatcontent_headicon));
            headerView.setVisibility(View.VISIBLE);
            // Group messages from another user get the contact-open listener; one-to-one messages
            // and the user's own group messages get the contact-click listener. Long.parseLong
            // throws NumberFormatException for a non-numeric userId.
            if (history.source == MessageSource.GROUP
                    && Long.parseLong(history.speaker.userId) != Variables.user_id)
                headerView.setOnClickListener(adapter.createContactOpenListener(history.speaker));
            else
                headerView.setOnClickListener(adapter
                        .createContactClickListener(message.getMessageHistory().speaker));
            // Received messages show the speaker's head URL; sent ones prefer the current user's
            // Variables.head_url and fall back to the speaker's URL when it is null or empty.
            headerView.setData(
                    (history.direction == MessageDirection.RECV_FROM_SERVER) ? history.speaker.headUrl
                            : (TextUtils.isEmpty(Variables.head_url) ? history.speaker.headUrl
                                    : Variables.head_url), false);
            if (history.source == MessageSource.GROUP)
            {
                // Long press on the head is wired only for group messages, passing the speaker's
                // name and id.
                headerView.setOnLongClickListener(adapter.createLongClickListener(
                        message.getMessageHistory().speaker.userName,
                        message.getMessageHistory().speaker.userId));
            }
            // The badge is hidden first so a reused header never keeps an old one; it is shown
            // again only in a freshman group whose owner id equals the speaker id.
            headerView.hideBadge();
            if (history.source == MessageSource.GROUP && history.room != null
                    && history.room.roomType == RoomType.FRESH_MAN_GROUP
                    && history.speaker.userId.equals(history.room.groupOwnerId))
            {
                headerView.showBadge();
            }
    }

    private static void bindTime(View rootView, ChatMessageModel message)
    {
        TextView tvTime = (TextView) rootView.findViewById(R.id.tv_chatitem_time);
        tvTime.setVisibility(View.VISIBLE);
        if(message.autoPlay) {
            tvTime.setText(DateFormat.formatRecentTime(message.timeStamp));
        } else {
            tvTime.setVisibility(View.GONE);
        }
    }

    /**
     * Called last by bindItem with the root already cleared of listeners; implementations bind the
     * content specific to their message type.
     */
    protected abstract void bindContent(View rootView,
            ChatMessageModel message, ChatListAdapter adapter);
}
