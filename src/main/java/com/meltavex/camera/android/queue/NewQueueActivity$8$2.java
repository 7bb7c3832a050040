/*
 * Click handler built with a NewQueueActivity$8 listener: passes that listener's item id to
 * QueueManager's discardRequest.
 */
package com.meltavex.camera.android.queue;

import android.view.View;

class NewQueueActivity$8$2 implements View.OnClickListener {
   private NewQueueActivity$8 outer;

   NewQueueActivity$8$2(NewQueueActivity$8 listener) {
      this.outer = listener;
   }

   public void onClick(View view) {
      QueueManager.getInstance().discardRequest(this.outer.itemId);
   }
}
