/*
 * Positive-button handler of the title bar's left-view confirmation. It calls QueueManager's
 * resumeAllQueues, but only when QueueDataHelper reports a total count above zero at click time.
 */
package com.meltavex.camera.android.queue;

import android.view.View;

class NewQueueActivity$4$2 implements View.OnClickListener {
   private NewQueueActivity$4 outer;

   NewQueueActivity$4$2(NewQueueActivity$4 listener) {
   }

   public void onClick(View view) {
      if(QueueDataHelper.getInstance().getTotalCount() > 0) {
         QueueManager.getInstance().resumeAllQueues();
      }

   }
}
