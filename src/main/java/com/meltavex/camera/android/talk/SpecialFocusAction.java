/*
 * Handles "pushspecialfocus" bodies from the XMPP channel by possibly showing a notification for
 * each push message and then acknowledging the body to the server. Notifications appear only when
 * special-focus pushes are enabled and the app is either in the foreground or allowed to notify in
 * the background.
 */
package com.meltavex.camera.android.talk;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.Action;
import com.meltavex.camera.android.network.talk.eventhandler.EventType;
import com.meltavex.camera.android.network.talk.eventhandler.NodeMessage;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Ack;
import com.meltavex.camera.android.network.talk.xmpp.node.Body;
import com.meltavex.camera.android.network.talk.xmpp.node.PushMessage;
import com.meltavex.camera.android.news.SpecialAttentionFeedPushManager;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

public class SpecialFocusAction extends Action {
    private String TAG;

    public SpecialFocusAction() {
        super(Body.class);
    }
    
    private static void processPushAndAck(Body body) {
        // 判断是否显示状态栏
        if (SettingManager.getInstance().isSpecialFocusPushEnabled()
                && (Methods.isAppInForeground(RenrenApplication.getContext()) || SettingManager
                        .getInstance().isBackgroundNotifyEnabled())) {
            for (PushMessage message : body.pushMessages) {
                Variables.specialAttentionManager.setNotification(message.getValue());
                SpecialAttentionFeedPushManager.showPendingNotification(RenrenApplication.getContext());
            }
        }
        // 回复服务器收到通知
        Ack ack = new Ack();
        ack.msgkey = body.msgkey;
        new NodeMessage<Ack>(ack, EventType.DIRECT).send();
    }

    
    private static boolean isSpecialFocusPush(Body body) {
        // The constant is compared first, so a body with a null type simply does not match.
        return "pushspecialfocus".equals(body.type);
    }
    @Override
    public boolean checkActionType(XMPPNode node) {
        return isSpecialFocusPush((Body) node);
    }

    @Override
    public void onRecvNode(XMPPNode node) {
        Body body = (Body) node;
        // When the settings block display, the loop is skipped, but the ack below is still sent.
        if (SettingManager.getInstance().isSpecialFocusPushEnabled()
                && (Methods.isAppInForeground(RenrenApplication.getContext()) || SettingManager
                        .getInstance().isBackgroundNotifyEnabled())) {
            for (PushMessage message : body.pushMessages) {
                // Each push message is set and shown before the next, so every message in the body
                // gets its own showPendingNotification call.
                Variables.specialAttentionManager.setNotification(message.getValue());
                SpecialAttentionFeedPushManager.showPendingNotification(RenrenApplication.getContext());
            }
        }
        //回复服务器收到通知
        Ack ack = new Ack();
        ack.msgkey = body.msgkey;
        new NodeMessage<Ack>(ack, EventType.DIRECT).send();
    } 
}
