/*
 * Positive-button handler of the long-click sound confirmation: passes the captured item id to
 * QueueManager's discardSoundRequest.
 */
package com.meltavex.camera.android.queue;

import android.view.View;

class NewQueueActivity$13 implements View.OnClickListener {
   private NewQueueActivity activity;
   private long itemId;

   NewQueueActivity$13(NewQueueActivity activity, long itemId) {
      this.itemId = itemId;
   }

   public void onClick(View view) {
      QueueManager.getInstance().discardSoundRequest(this.itemId);
   }
}
