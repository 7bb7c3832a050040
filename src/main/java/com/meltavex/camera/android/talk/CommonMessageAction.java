/*
 * Processes pushed Body nodes whose type is "pushcommonmsg". When pushes are enabled and the app
 * is either in the foreground or allowed background pushes, each contained push message is routed
 * by its type string. Type "70000" goes to the game push handler, and types "1109", "1110" and
 * "1111" trigger a news reload. Every other type is stored in the shared push news holder and
 * followed by pending notifications; types 1091 and 20002 also get settings updates and a
 * broadcast. Once the loop finishes, an Ack carrying the body's msgkey is sent, whether or not
 * anything was dispatched.
 */
package com.meltavex.camera.android.talk;

import android.content.Intent;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.game.gamecenter.PushGameAction;
import com.meltavex.camera.android.network.talk.Action;
import com.meltavex.camera.android.network.talk.eventhandler.EventType;
import com.meltavex.camera.android.network.talk.eventhandler.NodeMessage;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Ack;
import com.meltavex.camera.android.network.talk.xmpp.node.Body;
import com.meltavex.camera.android.network.talk.xmpp.node.PushMessage;
import com.meltavex.camera.android.news.CommonNewsPushReceiver;
import com.meltavex.camera.android.news.GetNewsListHelper;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

public class CommonMessageAction extends Action {

  private static int pushTagCount=0;
  private static int smallIcon=0;

  /**
   * Action and extra key of the broadcast sent for type 20002; the bubble status extra sent with
   * them is STATUS_SHOW.
   */
  private static String ACTION_PUSH_TAG="com.meltavex.camera.android.push_tag";
  private static String EXTRA_PUSH_TAG_MESSAGE="push_tag_message";
  private static String STATUS_SHOW="show";
  private static String STATUS_HIDDEN="hidden";

  public CommonMessageAction() {
    super(Body.class);
  }

  public boolean checkActionType(XMPPNode node) {
    return isPushCommonMessage((Body) node);
  }

  public void onRecvNode(XMPPNode node) {
    dispatchPushMessages((Body) node);
  }

  private static boolean isPushCommonMessage(Body body) {
    return "pushcommonmsg".equals(body.type);
  }

  private static void dispatchPushMessages(Body body) {
    // Both gates must pass to dispatch: with pushes enabled but the app in the background and
    // background pushes off, the messages are dropped but the Ack below is still sent.
    if (SettingManager.getInstance().isPushEnabled()) {
      if (Methods.isAppInForeground(RenrenApplication.getContext()) || SettingManager.getInstance().isBackgroundPushEnabled()) {
        for (PushMessage pushMessage : body.pushMessages) {
          if ("70000".equals(pushMessage.type)) {
            if (pushMessage != null) {
              PushGameAction.getInstance();
              PushGameAction.handlePushMessage(pushMessage.getValue());
            }
          } else {
            if (!"1109".equals(pushMessage.type) && !"1110".equals(pushMessage.type) && !"1111".equals(pushMessage.type)) {
              // The type is parsed as an int here and below, so a non-numeric type throws
              // NumberFormatException, which leaves the method before the Ack is sent.
              Variables.pushNewsHolder.addPushMessage(Integer.parseInt(pushMessage.type), pushMessage.getValue());
              CommonNewsPushReceiver.sendPendingNotifications(RenrenApplication.getContext());
              // Type 1091 saves the value as the message count content and broadcasts a count
              // update with extra type 5; the continue skips the 20002 check.
              if (Integer.parseInt(pushMessage.type) == 1091) {
                SettingManager.getInstance().setMessageCountUpdated(true);
                SettingManager.getInstance().setMessageCountContent(pushMessage.getValue());
                Intent intent = new Intent();
                intent.setAction("com.meltavex.camera.android.update_message_count");
                intent.putExtra("extra_int_update_message_type", 5);
                RenrenApplication.getContext().sendBroadcast(intent);
                continue;
              }
              if (Integer.parseInt(pushMessage.type) == 20002) {
                SettingManager.getInstance().setPushTagShown(true);
                SettingManager.getInstance().setPushTagMessage(pushMessage.getValue());
                Intent intent = new Intent();
                intent.setAction(ACTION_PUSH_TAG);
                intent.putExtra("pushTagBubbleStatus", STATUS_SHOW);
                intent.putExtra(EXTRA_PUSH_TAG_MESSAGE, pushMessage.getValue());
                RenrenApplication.getContext().sendBroadcast(intent);
                continue;
              }
              continue;
            }
            GetNewsListHelper.getInstance().loadNews();
          }
        }
      }
    }
    // Reached after the loop, or directly when either gate fails; the Ack goes out as a DIRECT
    // event carrying the body's msgkey.
    Ack ack = new Ack();
    ack.msgkey = body.msgkey;
    NodeMessage<Ack> ackMessage = new NodeMessage<Ack>(ack, EventType.DIRECT);
    ackMessage.send();
  }

}
