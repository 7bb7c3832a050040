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

/**
 * Handles Body nodes of type pushcommonmsg. Each push message is routed by its type code, and then
 * the node is acknowledged by its msgkey.
 */
public class CommonMessageAction extends Action {

  private static int pushTagCount=0;
  private static int smallIcon=0;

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

  /**
   * The constant comes first, so a null type gives false instead of throwing.
   */
  private static boolean isPushCommonMessage(Body body) {
    return "pushcommonmsg".equals(body.type);
  }

  /**
   * Pushes are handled only when pushes are on and either the app is in the foreground or
   * background push is allowed. Otherwise they are dropped but still acknowledged.
   */
  private static void dispatchPushMessages(Body jabberID) {
    if (SettingManager.getInstance().isPushEnabled()) {
      if (Methods.isAppInForeground(RenrenApplication.getContext()) || SettingManager.getInstance().isBackgroundPushEnabled()) {
        for (PushMessage localPushMessage : jabberID.pushMessages) {
          // Type 70000 goes to the game handler and skips the news path.
          if ("70000".equals(localPushMessage.type)) {
            if (localPushMessage != null) {
              PushGameAction.getInstance();
              PushGameAction.handlePushMessage(localPushMessage.getValue());
            }
          } else {
            // Types 1109, 1110 and 1111 only refresh the news list. Every other type is stored and
            // announced, and each of those branches ends in continue, so it never reaches the
            // refresh.
            if (!"1109".equals(localPushMessage.type) && !"1110".equals(localPushMessage.type) && !"1111".equals(localPushMessage.type)) {
              // The type must be numeric. parseInt throws otherwise, and then the remaining
              // messages and the Ack are not processed.
              Variables.pushNewsHolder.addPushMessage(Integer.parseInt(localPushMessage.type), localPushMessage.getValue());
              CommonNewsPushReceiver.sendPendingNotifications(RenrenApplication.getContext());
              if (Integer.parseInt(localPushMessage.type) == 1091) {
                // The count is stored before the broadcast, so a receiver reading SettingManager
                // sees the new content.
                SettingManager.getInstance().setMessageCountUpdated(true);
                SettingManager.getInstance().setMessageCountContent(localPushMessage.getValue());
                Intent localIntent = new Intent();
                localIntent.setAction("com.meltavex.camera.android.update_message_count");
                localIntent.putExtra("extra_int_update_message_type", 5);
                RenrenApplication.getContext().sendBroadcast(localIntent);
                continue;
              }
              if (Integer.parseInt(localPushMessage.type) == 20002) {
                // Type 20002 follows the same pattern: store the tag state, then broadcast "show"
                // with the message text.
                SettingManager.getInstance().setPushTagShown(true);
                SettingManager.getInstance().setPushTagMessage(localPushMessage.getValue());
                Intent localIntent = new Intent();
                localIntent.setAction(ACTION_PUSH_TAG);
                localIntent.putExtra("pushTagBubbleStatus", STATUS_SHOW);
                localIntent.putExtra(EXTRA_PUSH_TAG_MESSAGE, localPushMessage.getValue());
                RenrenApplication.getContext().sendBroadcast(localIntent);
                continue;
              }
              continue;
            }
            GetNewsListHelper.getInstance().loadNews();
          }
        }
      }
    }
    // Sent on every path that does not throw, even when pushes were disabled or filtered out, so
    // the message key is acknowledged.
    Ack localAck = new Ack();
    localAck.msgkey = jabberID.msgkey;
    NodeMessage<Ack> localNodeMessage = new NodeMessage<Ack>(localAck, EventType.DIRECT);
    localNodeMessage.send();
  }

}
