/*
 * Action-button handler for video rows: asks VideoQueueHelper to upload the item whose id was
 * captured when the row was bound, with no confirmation.
 */
package com.meltavex.camera.android.queue;

import android.view.View;

import com.meltavex.camera.android.video.VideoQueueHelper;

class NewQueueActivity$11 implements View.OnClickListener {
   private long itemId;
   private NewQueueActivity activity;

   NewQueueActivity$11(NewQueueActivity activity, long itemId) {
      this.itemId = itemId;
   }

   public void onClick(View view) {
      VideoQueueHelper.getInstance().uploadVideo(this.itemId);
   }
}
