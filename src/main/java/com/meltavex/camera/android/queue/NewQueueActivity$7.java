/*
 * Action-button handler for sound rows: cancels the sound request for the captured item id through
 * QueueManager, with no confirmation.
 */
package com.meltavex.camera.android.queue;

import android.view.View;

class NewQueueActivity$7 implements View.OnClickListener {
   private long itemId;
   private NewQueueActivity activity;

   NewQueueActivity$7(NewQueueActivity activity, long itemId) {
      this.itemId = itemId;
   }

   public void onClick(View view) {
      QueueManager.getInstance().cancelSoundRequest(this.itemId);
   }
}
