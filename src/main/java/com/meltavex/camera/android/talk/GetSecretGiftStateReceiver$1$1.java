/*
 * Database request that writes a fetched secret-gift status into the stored SECRET_GIFT history
 * row with the same recordId. It then posts a runnable to the application handler so the sender's
 * chat adapter reloads that row.
 */
package com.meltavex.camera.android.talk;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.camera.android.utils.Methods;

class GetSecretGiftStateReceiver$1$1 extends SampleDBUIRequest {
  private int secretStatus;

  GetSecretGiftStateReceiver$1$1(GetSecretGiftStateReceiver$1 parentResponse, int secretStatus) {
    this.parentResponse = parentResponse;
    this.secretStatus = secretStatus;
  }

  public final void dbOperation() {
    MessageHistory messageHistory = Model.load(MessageHistory.class, "recordId = ? and type = ?",
        this.parentResponse.recordId, MessageType.SECRET_GIFT);
    // When no matching row exists, nothing is saved and no reload is posted.
    if (messageHistory != null) {
      messageHistory.secretGiftState = "" + this.secretStatus;
      // Service state defaults to 2 and becomes 1 only for status 5: status 5 stores "5" and 1,
      // while status 3 stores "3" and 2.
      messageHistory.secretServiceState = 2;
      switch (this.secretStatus) {
      case 5:
        messageHistory.secretServiceState = 1;
        break;
      default:
        break;
      }
      Methods.log("secretRecordId = " + this.parentResponse.recordId);
      messageHistory.save();
      // Posted after save() so the reload reads the updated row; the UI step happens here, since
      // onDbOperationFinishInUI does nothing.
      RenrenApplication.getApplicationHandler().post(new GetSecretGiftStateReceiver$1$1$1(this));
    }
  }

  @Override
  public void onDbOperationFinishInUI() {
  }

  final GetSecretGiftStateReceiver$1 parentResponse;

}
