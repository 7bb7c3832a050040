package com.meltavex.camera.android.talk;

import android.content.Intent;
import android.os.Bundle;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.live.AnchorAuthSuccessActivity;
import com.meltavex.camera.android.live.LiveRoomState;
import com.meltavex.camera.android.network.talk.Action;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Message;
import com.meltavex.camera.android.network.talk.xmpp.node.live.LiveRoom;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Handles Message nodes of type live_notify. It either opens the anchor auth screen or broadcasts
 * the room state carried in the node.
 */
public class LiveRoomAction extends Action {
  private static String TAG = "LiveRoomAction";

  public LiveRoomAction() {
    super(Message.class);
  }

  /**
   * Same steps as onRecvNode.
   */
  private void handleLiveRoomMessage(Message jabberID) {
    new StringBuilder().append(jabberID.toXMLString());
    try {
      if (jabberID != null && jabberID.publishLivestream != null && "3".equals(jabberID.publishLivestream.getValue())) {
        Intent localIntent1 = new Intent(Variables.getTopActivity(), AnchorAuthSuccessActivity.class);
        Variables.getTopActivity().startActivity(localIntent1);
        return;
      }
    } catch (Exception paramMessage) {
      paramMessage.printStackTrace();
    }
    LiveRoomState localLiveRoomState;
    if (jabberID != null) {
      LiveRoom localLiveRoom = jabberID.liveRoomNode;
      if (localLiveRoom != null)
        localLiveRoomState = new LiveRoomAction$LiveRoomInfo(this, localLiveRoom).toLiveRoomState();
      else
        localLiveRoomState = null;
    } else {
      localLiveRoomState = null;
    }
    if (localLiveRoomState != null) {
      localLiveRoomState.priority = LiveRoomState.priorityHigh;
      Intent localIntent2 = new Intent();
      localIntent2.setAction("com.meltavex.camera.android.live_room_info_changed");
      Bundle localBundle = new Bundle();
      localBundle.putSerializable("live_room_state", localLiveRoomState);
      localIntent2.putExtras(localBundle);
      RenrenApplication.getContext().sendBroadcast(localIntent2);
    }
  }

  /**
   * type.equals throws on a null type, unlike the constant-first checks in the other actions.
   */
  private static boolean isLiveNotify(Message paramMessage) {
    return paramMessage.type.equals("live_notify");
  }

  /**
   * Returns null when the message or its room node is absent.
   */
  private LiveRoomState buildLiveRoomState(Message paramMessage) {
    LiveRoomState localLiveRoomState = null;
    if (paramMessage != null) {
      LiveRoom localLiveRoom = paramMessage.liveRoomNode;
      if (localLiveRoom != null)
        localLiveRoomState = new LiveRoomAction$LiveRoomInfo(this, localLiveRoom).toLiveRoomState();
    }
    return localLiveRoomState;
  }

  /**
   * Returns null for text that is not a JSON object; instanceof is already false for a null parse
   * result.
   */
  private static JsonObject parseObject(String jsonString) {
    JsonValue jvalue = JsonParser.parse(jsonString);
    if (jvalue != null && jvalue instanceof JsonObject) {
      return (JsonObject) jvalue;
    }
    return null;
  }

  /**
   * A Message with a null type throws here; only live_notify passes.
   */
  public boolean checkActionType(XMPPNode node) {
    return ((Message) node).type.equals("live_notify");
  }

  public void onRecvNode(XMPPNode node) {
    Message jabberID = (Message) node;
    new StringBuilder().append(jabberID.toXMLString());
    try {
      // Value 3 opens AnchorAuthSuccessActivity and stops. Any exception here, such as having no
      // current activity, is only printed, and processing falls through to the room state.
      if (jabberID != null && jabberID.publishLivestream != null && "3".equals(jabberID.publishLivestream.getValue())) {
        Intent localIntent1 = new Intent(Variables.getTopActivity(), AnchorAuthSuccessActivity.class);
        Variables.getTopActivity().startActivity(localIntent1);
        return;
      }
    } catch (Exception paramMessage) {
      paramMessage.printStackTrace();
    }
    LiveRoomState localLiveRoomState;
    // Room state is built only when the node carries a liveRoomNode.
    if (jabberID != null) {
      LiveRoom localLiveRoom = jabberID.liveRoomNode;
      if (localLiveRoom != null)
        localLiveRoomState = new LiveRoomAction$LiveRoomInfo(this, localLiveRoom).toLiveRoomState();
      else
        localLiveRoomState = null;
    } else {
      localLiveRoomState = null;
    }
    if (localLiveRoomState != null) {
      // Marked high priority before the broadcast. The state travels as a Serializable extra, so
      // LiveRoomState must stay Serializable.
      localLiveRoomState.priority = LiveRoomState.priorityHigh;
      Intent localIntent2 = new Intent();
      localIntent2.setAction("com.meltavex.camera.android.live_room_info_changed");
      Bundle localBundle = new Bundle();
      localBundle.putSerializable("live_room_state", localLiveRoomState);
      localIntent2.putExtras(localBundle);
      RenrenApplication.getContext().sendBroadcast(localIntent2);
    }
  }


}
