package com.meltavex.camera.android.talk;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.Action;
import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.network.talk.actions.SessionRecevier;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Message;
import com.meltavex.camera.android.notificationManager.NotificationHelper;

import java.util.HashMap;

/**
 * Posts a status-bar notification for each chat message received while its chat is not open.
 * The notification id is the session id; tapping it goes to ChatNewsCancelReceiver.
 */
public class StatusNotificationAction extends Action {
    /** Messages notified per session since its notification was last cancelled. */
    private static final HashMap<Integer, Integer> notifyCounts = new HashMap<Integer, Integer>();

    public StatusNotificationAction() {
        super(Message.class);
    }

    @Override
    public boolean checkActionType(XMPPNode node) {
        Message message = (Message) node;
        return message.type != null && message.msgkey != null
                && (message.type.startsWith("chat") || message.type.startsWith("muc"))
                && !message.getFromId().equals(String.valueOf(TalkManager.INSTANCE.getUserId()));
    }

    @Override
    public void onRecvNode(XMPPNode node) {
        Message message = (Message) node;
        MessageSource source = message.type.startsWith("muc") ? MessageSource.GROUP : MessageSource.SINGLE;
        String uid = source == MessageSource.GROUP ? message.getToId() : message.getFromId();
        if (SessionRecevier.isSessionOpen(uid, source)) {
            return;
        }
        int count;
        synchronized (notifyCounts) {
            Integer old = notifyCounts.get(Integer.valueOf(uid));
            count = old == null ? 1 : old + 1;
            notifyCounts.put(Integer.valueOf(uid), count);
        }
        Context context = TalkManager.INSTANCE.getContext();
        // the message is stored by the chat actions first, so the lookup runs on the DB thread
        DBEvent.sendDbRequest(new StatusNotificationAction$1(null, source, context, uid, message.fname, count, true));
    }

    static CharSequence formatInfoContent(String content) {
        return content == null ? "" : content.replaceAll("<[^>]*>", "");
    }

    static CharSequence formatGroupContent(String content) {
        return content == null ? "" : content;
    }

    static void showNotification(Context context, int sessionId, String title, String content, int notifyCount,
            boolean notifyFlag, Intent intent) {
        // the title counts the messages not yet seen; 256: the intent is sent as a broadcast
        String fullTitle = notifyCount > 1 ? title + " (" + notifyCount + ")" : title;
        new NotificationHelper(context).showNotification(sessionId, R.drawable.notify_icon_default,
                R.drawable.chat_notify_icon, fullTitle, content, content, notifyFlag, notifyFlag, intent, 256);
    }

    public static void cancelNotification(int sessionId) {
        synchronized (notifyCounts) {
            notifyCounts.remove(sessionId);
        }
        notificationManager().cancel(sessionId);
    }

    public static void cancelNotification() {
        synchronized (notifyCounts) {
            for (Integer sessionId : notifyCounts.keySet()) {
                notificationManager().cancel(sessionId);
            }
            notifyCounts.clear();
        }
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) RenrenApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
