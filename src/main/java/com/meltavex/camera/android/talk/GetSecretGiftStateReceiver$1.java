package com.meltavex.camera.android.talk;

import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Network callback for the gift state request. It keeps the record and sender ids for the database
 * and UI steps.
 */
class GetSecretGiftStateReceiver$1 implements INetResponse {
  private GetSecretGiftStateReceiver receiver;

  GetSecretGiftStateReceiver$1(GetSecretGiftStateReceiver paramGetSecretGiftStateReceiver, String paramString1, String paramString2) {
    this.recordId = paramString1;
    this.fromId = paramString2;
  }

  public final void response(INetRequest paramINetRequest, JsonValue paramJsonValue) {
    JsonObject localJsonObject = (JsonObject) paramJsonValue;
    // Acts only on an error-free reply that carries "status". The number is narrowed to int and
    // written through DBEvent rather than in this callback.
    if (Methods.noError(paramINetRequest, localJsonObject) && localJsonObject.containsKey("status")) {
      int i = (int) localJsonObject.getNum("status");
      DBEvent.sendDbRequest(new GetSecretGiftStateReceiver$1$1(this, i));
    }
  }

  final String recordId;
  final String fromId;
}
