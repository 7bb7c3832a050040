/*
 * Routes push payloads in the talk XML format to receivers or notifications. handlePushMessage
 * parses the text with parseBody and takes the first push message. It cuts the message value down
 * to what lies between the first '[' and the last ']', then chooses by numeric type.
 * NewsConstant's D types go to NewsPushReceiver, E types go to SpecialAttentionFeedPushReceiver,
 * and the rest go to CommonNewsPushReceiver.showPushNotification. isThirdPushType tells whether a
 * type takes one of the two broadcast routes on a brand-matched device.
 */
package com.meltavex.camera.android.talk;

import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.messagecenter.PullParser;
import com.meltavex.camera.android.network.talk.xmpp.node.Body;
import com.meltavex.camera.android.network.talk.xmpp.node.PushMessage;
import com.meltavex.camera.android.news.CommonNewsPushReceiver;
import com.meltavex.camera.android.news.NewsConstant;
import com.meltavex.camera.android.news.NewsPushReceiver;
import com.meltavex.camera.android.news.SpecialAttentionFeedPushReceiver;
import com.meltavex.camera.android.ui.CashRedPacketsH5Receiver;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.SysUtils;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;

import java.io.ByteArrayInputStream;

public class ThirdPushUtil {
    /**
     * An i of 0 or 1 picks the news or special-attention receiver; any other value targets
     * CashRedPacketsH5Receiver, built with the application context rather than context. Every
     * intent carries the JSON text as data and from set to 1.
     */
    private static void sendPushBroadcast(Context context, JsonObject jsonObject, int i) {
        Intent intent;
        if (i == 0) {
            intent = new Intent(context, NewsPushReceiver.class);
            intent.setAction("com.meltavex.android.news.RECEIVE");
        } else if (i == 1) {
            intent = new Intent(context, SpecialAttentionFeedPushReceiver.class);
        } else {
            intent = new Intent(RenrenApplication.getContext(), CashRedPacketsH5Receiver.class);
        }
        intent.putExtra("data", jsonObject.toJsonString());
        intent.putExtra("from", 1);
        context.sendBroadcast(intent);
    }

    public static void handlePushMessage(String str, Context context) {
        PushMessage pushMessage;
        Body parseBody = parseBody(str);
        // An empty pushMessages list throws here; a null first element skips routing, but the body
        // is still logged below.
        if (parseBody != null && (pushMessage = parseBody.pushMessages.get(0)) != null) {
            int parseInt = Integer.parseInt(pushMessage.type);
            String value = pushMessage.getValue();
            // Example: value [{"id":1}] yields {"id":1}. With no '[' the cut starts at index 0,
            // and with no ']' substring throws StringIndexOutOfBoundsException.
            String substring = value.substring(value.indexOf("[") + 1, value.lastIndexOf("]"));
            if (NewsConstant.isInTypesD(parseInt)) {
                // The cut text must parse to a JSON object, or the cast fails.
                sendPushBroadcast(context, (JsonObject) JsonParser.parse(substring), 0);
            } else if (NewsConstant.isInTypesE(parseInt)) {
                sendPushBroadcast(context, (JsonObject) JsonParser.parse(substring), 1);
            } else {
                Methods.logInfo("XiaoMiPullReciver onNotificationMessageClicked", " data:" + substring);
                CommonNewsPushReceiver.showPushNotification(context, parseInt, substring, false);
            }
        }
        Methods.logInfo("XiaoMiPullReciver onNotificationMessageClicked", " " + (parseBody != null ? parseBody.getValue() : null));
    }

    public static Body parseBody(String str) {
        PullParser pullParser = new PullParser(Body.class);
        // getBytes uses the platform default charset.
        ByteArrayInputStream stream = new ByteArrayInputStream(str.getBytes());
        try {
            pullParser.parse(stream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (Body) pullParser.getRootNode();
    }

    public static boolean isThirdPushType(int i) {
        return SysUtils.isBrandMatch("xiaomi") && (NewsConstant.isInTypesD(i) || NewsConstant.isInTypesE(i));
    }
}
