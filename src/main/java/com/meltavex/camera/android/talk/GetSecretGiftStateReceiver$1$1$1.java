/*
 * Runs on the application handler after a secret-gift record is saved, finding the chat adapter
 * stored under the sender's id and having it reload that record.
 */
package com.meltavex.camera.android.talk;

import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.utils.Variables;

class GetSecretGiftStateReceiver$1$1$1 implements Runnable {
  private GetSecretGiftStateReceiver$1$1 parentOperation;

  GetSecretGiftStateReceiver$1$1$1(GetSecretGiftStateReceiver$1$1 parentOperation) {
    this.parentOperation = parentOperation;
  }

  public final void run() {
    // fromId must be numeric, otherwise Long.parseLong throws NumberFormatException here.
    long l = Long.parseLong(this.parentOperation.parentResponse.fromId);
    ChatListAdapter chatAdapter = Variables.chatListAdapters.get(l);
    // When no adapter is stored for that sender, nothing is reloaded.
    if (chatAdapter != null) {
      chatAdapter.reloadSecretGift(this.parentOperation.parentResponse.recordId);
    }
  }
}
