/*
 * Network callback for the private-gift query. If the request succeeded and the JSON has a
 * "status" key, the status is passed to a database request, which also receives this object for
 * its recordId and fromId.
 */
package com.meltavex.camera.android.talk;

import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class GetSecretGiftStateReceiver$1 implements INetResponse {
  private GetSecretGiftStateReceiver receiver;

  GetSecretGiftStateReceiver$1(GetSecretGiftStateReceiver receiver, String recordId, String fromId) {
    this.recordId = recordId;
    this.fromId = fromId;
  }

  public final void response(INetRequest request, JsonValue value) {
    JsonObject json = (JsonObject) value;
    if (Methods.noError(request, json) && json.containsKey("status")) {
      // The number from getNum is narrowed to int by the cast, so a fractional status is
      // truncated.
      int i = (int) json.getNum("status");
      DBEvent.sendDbRequest(new GetSecretGiftStateReceiver$1$1(this, i));
    }
  }

  final String recordId;
  final String fromId;
}
