/*
 * Positive-button handler of the long-click video confirmation. It removes the captured item id
 * from the video queue through VideoQueueHelper, the same call NewQueueActivity$10$2 makes.
 */
package com.meltavex.camera.android.queue;

import android.view.View;

import com.meltavex.camera.android.video.VideoQueueHelper;

class NewQueueActivity$17 implements View.OnClickListener {
   private NewQueueActivity activity;
   private long itemId;

   NewQueueActivity$17(NewQueueActivity activity, long itemId) {
      this.itemId = itemId;
   }

   public void onClick(View view) {
      VideoQueueHelper.getInstance().removeItem(this.itemId);
   }
}
