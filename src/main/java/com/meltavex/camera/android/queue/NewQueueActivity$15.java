/*
 * Positive-button handler of the long-click request confirmation: passes the captured item id to
 * QueueManager's discardRequest.
 */
package com.meltavex.camera.android.queue;

import android.view.View;

class NewQueueActivity$15 implements View.OnClickListener {
   private NewQueueActivity activity;
   private long itemId;

   NewQueueActivity$15(NewQueueActivity activity, long itemId) {
      this.itemId = itemId;
   }

   public void onClick(View view) {
      QueueManager.getInstance().discardRequest(this.itemId);
   }
}
