/*
 * Broadcast receiver that starts a secret-gift state lookup. It reads the sender id and record id
 * extras and asks ServiceProvider for the private gift, naming the current user as recipient. The
 * response object created here then updates the stored record and the sender's chat adapter.
 */
package com.meltavex.camera.android.talk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.util.HashSet;
import java.util.Set;

public class GetSecretGiftStateReceiver extends BroadcastReceiver {
  private String TAG;
  /**
   * onReceive reads the from-id and record-id keys; the recipient comes from Variables.user_id
   * rather than from an extra.
   */
  private static String KEY_SECRET_FROM_ID = "secret_from_id";
  private static String KEY_SECRET_TO_ID = "secret_to_id";
  private static String KEY_SECRET_RECORD_ID = "secret_record_id";

  private static Set<String> pendingRecordIds;

  static {
    new HashSet<>();
  }

  private void requestSecretGiftState(String fromId, String toId, String recordId) {
    ServiceProvider.getPrivateGift(recordId, fromId, toId, new GetSecretGiftStateReceiver$1(this, recordId, fromId), false);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Methods.logInfo("GetSecretGiftStateReceiver", "@onReceive() ");
    String fromId = intent.getStringExtra(KEY_SECRET_FROM_ID);
    String recordId = intent.getStringExtra(KEY_SECRET_RECORD_ID);
    // The request is skipped when either extra is missing or empty, or when Variables.user_id is
    // zero or negative.
    if (!TextUtils.isEmpty(fromId) && Variables.user_id > 0 && !TextUtils.isEmpty(recordId)) {
      ServiceProvider.getPrivateGift(recordId, fromId, "" + Variables.user_id, new GetSecretGiftStateReceiver$1(this, recordId, fromId),
          false);
    }
  }

}
