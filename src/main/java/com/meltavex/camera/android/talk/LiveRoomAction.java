/*
 * Handles Message nodes of type "live_notify". A message whose publishLivestream value is "3"
 * opens AnchorAuthSuccessActivity from the top activity and stops there. Otherwise the attached
 * LiveRoom node is converted by LiveRoomAction$LiveRoomInfo into a LiveRoomState, marked high
 * priority and broadcast under the live_room_info_changed action, with the state serialized in the
 * "live_room_state" extra. handleLiveRoomMessage repeats onRecvNode's steps, and
 * buildLiveRoomState performs just the conversion.
 */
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

public class LiveRoomAction extends Action {
  private static String TAG = "LiveRoomAction";

  public LiveRoomAction() {
    super(Message.class);
  }

  private void handleLiveRoomMessage(Message message) {
    new StringBuilder().append(message.toXMLString());
    try {
      // If starting the activity throws, the exception is printed and the message falls through to
      // the room-state handling below instead of returning.
      if (message != null && message.publishLivestream != null && "3".equals(message.publishLivestream.getValue())) {
        Intent authIntent = new Intent(Variables.getTopActivity(), AnchorAuthSuccessActivity.class);
        Variables.getTopActivity().startActivity(authIntent);
        return;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    LiveRoomState roomState;
    if (message != null) {
      LiveRoom liveRoom = message.liveRoomNode;
      if (liveRoom != null)
        roomState = new LiveRoomAction$LiveRoomInfo(this, liveRoom).toLiveRoomState();
      else
        roomState = null;
    } else {
      roomState = null;
    }
    // Nothing is broadcast when the message has no LiveRoom node or the conversion returns null.
    if (roomState != null) {
      // Every state sent from here is marked high priority before broadcasting.
      roomState.priority = LiveRoomState.priorityHigh;
      Intent broadcast = new Intent();
      broadcast.setAction("com.meltavex.camera.android.live_room_info_changed");
      Bundle extras = new Bundle();
      extras.putSerializable("live_room_state", roomState);
      broadcast.putExtras(extras);
      RenrenApplication.getContext().sendBroadcast(broadcast);
    }
  }

  /**
   * Calls equals on type, so a null type throws NullPointerException; checkActionType has the same
   * shape.
   */
  private static boolean isLiveNotify(Message message) {
    return message.type.equals("live_notify");
  }

  /**
   * Returns null for a null message, a missing LiveRoom node or a null conversion result; priority
   * is not set here, unlike the broadcast path.
   */
  private LiveRoomState buildLiveRoomState(Message message) {
    LiveRoomState roomState = null;
    if (message != null) {
      LiveRoom liveRoom = message.liveRoomNode;
      if (liveRoom != null)
        roomState = new LiveRoomAction$LiveRoomInfo(this, liveRoom).toLiveRoomState();
    }
    return roomState;
  }

  private static JsonObject parseObject(String jsonString) {
    JsonValue jvalue = JsonParser.parse(jsonString);
    // instanceof already rejects null, so both a failed parse and JSON that is not an object yield
    // null.
    if (jvalue != null && jvalue instanceof JsonObject) {
      return (JsonObject) jvalue;
    }
    return null;
  }

  public boolean checkActionType(XMPPNode node) {
    return ((Message) node).type.equals("live_notify");
  }

  public void onRecvNode(XMPPNode node) {
    Message message = (Message) node;
    new StringBuilder().append(message.toXMLString());
    try {
      // Status "3" of publishLivestream takes precedence over any LiveRoom data in the same
      // message, which is then not broadcast.
      if (message != null && message.publishLivestream != null && "3".equals(message.publishLivestream.getValue())) {
        Intent authIntent = new Intent(Variables.getTopActivity(), AnchorAuthSuccessActivity.class);
        Variables.getTopActivity().startActivity(authIntent);
        return;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    LiveRoomState roomState;
    if (message != null) {
      LiveRoom liveRoom = message.liveRoomNode;
      if (liveRoom != null)
        roomState = new LiveRoomAction$LiveRoomInfo(this, liveRoom).toLiveRoomState();
      else
        roomState = null;
    } else {
      roomState = null;
    }
    if (roomState != null) {
      roomState.priority = LiveRoomState.priorityHigh;
      Intent broadcast = new Intent();
      broadcast.setAction("com.meltavex.camera.android.live_room_info_changed");
      Bundle extras = new Bundle();
      extras.putSerializable("live_room_state", roomState);
      broadcast.putExtras(extras);
      RenrenApplication.getContext().sendBroadcast(broadcast);
    }
  }


}
