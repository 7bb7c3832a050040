/*
 * Receives events from the Huawei push agent. onToken sends the issued token to the server.
 * onPushMsg decodes a message body, starts NewsPushService if needed, and, depending on the
 * message type, either reloads news and shows a notification, shows a notification of another
 * kind, or hands the message to CommonNewsPushReceiver. onEvent passes the payload of an opened
 * notification to ThirdPushUtil. One NotificationHelper is created lazily and shared across calls.
 */
package com.meltavex.camera.android.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.android.pushagent.PushReceiver$Event;
import com.huawei.android.pushagent.api.PushEventReceiver;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.xmpp.node.Body;
import com.meltavex.camera.android.network.talk.xmpp.node.PushMessage;
import com.meltavex.camera.android.notificationManager.NotificationHelper;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.talk.ThirdPushUtil;
import com.meltavex.camera.android.ui.CashRedPacketsH5Receiver;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;

public class HuaweiPushReceiver extends PushEventReceiver {
    private static NotificationHelper notificationHelper = null;

    private static NotificationHelper getNotificationHelper() {
        if (notificationHelper == null) {
            notificationHelper = new NotificationHelper(RenrenApplication.getContext());
        }
        return notificationHelper;
    }

    /**
     * notificationType decides where a tap on the notification goes: 0 goes to NewsPushReceiver, 1
     * goes to SpecialAttentionFeedPushReceiver, and any other value goes to
     * CashRedPacketsH5Receiver.
     */
    private static void showGreetNotification(Context context,String pushMsg,int notificationType) {
        JsonObject jobject = (JsonObject) JsonParser
                .parse(pushMsg);
        String id = jobject
                .getString("id");
        int idint = 0;
        if (!TextUtils.isEmpty(id)) {
            // The message id becomes the notification id. The cast keeps only the low 32 bits, so
            // 4294967297 becomes 1, and an empty or missing id leaves 0.
            idint = (int) Long.parseLong(id);
        }
        String text = jobject.getString("notify_content");
        // Falls back to the title when notify_content is missing or empty.
        if (TextUtils.isEmpty(text)) {
            text = jobject.getString("title");
        }
        Intent intent = null;
        if (notificationType == 0) {
            intent = new Intent(context, NewsPushReceiver.class);
        } else if (notificationType == 1) {
            intent = new Intent(context, SpecialAttentionFeedPushReceiver.class);
        } else {
            intent = new Intent(RenrenApplication.getContext(),CashRedPacketsH5Receiver.class);
        }
        intent.putExtra("data", pushMsg);
        intent.putExtra("from", 1);
        // Each intent gets a distinct action from the current time, so intents that differ only in
        // their extras do not count as equal under Intent.filterEquals.
        intent.setAction(System.currentTimeMillis() + "");
        if (notificationHelper == null) {
            notificationHelper = new NotificationHelper(RenrenApplication.getContext());
        }
        notificationHelper.showNotification(idint, 2130839187,
                2130839186, "美客直播", text, text, true, true,
                intent, 256);
    }

    @Override
    public void onEvent(Context context, PushReceiver$Event event, Bundle extras) {
        // Only notification-opened events are handled here, by passing the msg field of the
        // pushMsg JSON to ThirdPushUtil.handlePushMessage; every event still goes to the
        // superclass afterwards.
        if (PushReceiver$Event.NOTIFICATION_OPENED.equals(event)) {
            extras.getInt("pushNotifyId", 0);
            String msg = extras.getString("pushMsg");
            JsonObject pushMsgJo = JsonObject.parseObject(msg);
            String xmlBody = pushMsgJo.getString("msg");
            ThirdPushUtil.handlePushMessage(xmlBody, context);
        }
        super.onEvent(context, event, extras);
    }


    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            String content = new String(msg, "UTF-8");
            Body body = ThirdPushUtil.parseBody(content);
            if (body != null) {
                // Only the first push message in the body is used.
                PushMessage pushMessage = body.pushMessages.get(0);
                if (pushMessage != null) {
                    String typeStr = pushMessage.type;
                    // A non-numeric type throws NumberFormatException, which the catch below
                    // takes, so the message is dropped.
                    int type = Integer.parseInt(typeStr);
                    String value = pushMessage.getValue();
                    // Keeps the text between the first [ and the last ]; for example, [{"id":"7"}]
                    // yields {"id":"7"}, which is the JSON later parsed for the notification. If
                    // there is no ], substring throws and the message is dropped.
                    String pushMsg = value.substring(value.indexOf("[") + 1
                            , value.lastIndexOf("]"));
                    // Starts NewsPushService when its static running flag is false, before the
                    // message is handled.
                    if (!NewsPushService.serviceRunning) {
                        Intent intent = new Intent(context, NewsPushService.class);
                        intent.setAction("com.meltavex.camera.android.NewsPushService");
                        context.startService(intent);
                    }
                    // Types matched by isInTypesD reload the news list and route a tap to
                    // NewsPushReceiver, types matched by isInTypesE route to
                    // SpecialAttentionFeedPushReceiver, and everything else goes to
                    // CommonNewsPushReceiver.
                    if (NewsConstant.isInTypesD(type)) {
                        GetNewsListHelper.getInstance().loadNews();
                        showGreetNotification(context, pushMsg, 0);
                    } else if (NewsConstant.isInTypesE(type)) {
                        showGreetNotification(context, pushMsg, 1);
                    } else {
                        CommonNewsPushReceiver.postNotification(context,type,pushMsg);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, from decoding through to notifying, is printed and the message is
            // dropped.
            e.printStackTrace();
        }
        // Returns false whether or not the message was handled.
        return false;
    }

    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        Variables.emotionPackId = token;
        String belongId = bundle.getString("belongId");
        new StringBuilder("获取token和belongId成功，token = ").append(token)
                .append(",belongId = ").append(belongId);
        // Registers the token with the server; HuaweiPushReceiver$1 only logs the reply.
        ServiceProvider.addPushToken(token, 21, 12, new HuaweiPushReceiver$1(this));
    }

}
