/*
 * Positive-button handler of the video discard confirmation built by NewQueueActivity$10. It
 * removes the item whose id that listener captured through VideoQueueHelper's removeItem.
 */
package com.meltavex.camera.android.queue;

import android.view.View;

import com.meltavex.camera.android.video.VideoQueueHelper;

class NewQueueActivity$10$2 implements View.OnClickListener {
   private NewQueueActivity$10 outer;

   NewQueueActivity$10$2(NewQueueActivity$10 listener) {
      this.outer = listener;
   }

   public void onClick(View view) {
      VideoQueueHelper.getInstance().removeItem(this.outer.itemId);
   }
}
