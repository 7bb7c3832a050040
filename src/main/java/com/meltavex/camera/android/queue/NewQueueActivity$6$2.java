/*
 * Positive-button handler of the sound discard confirmation: passes the captured item id to
 * QueueManager's discardSoundRequest.
 */
package com.meltavex.camera.android.queue;

import android.view.View;

class NewQueueActivity$6$2 implements View.OnClickListener {
   private NewQueueActivity$6 outer;

   NewQueueActivity$6$2(NewQueueActivity$6 listener) {
      this.outer = listener;
   }

   public void onClick(View view) {
      QueueManager.getInstance().discardSoundRequest(this.outer.itemId);
   }
}
