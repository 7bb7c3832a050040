/*
 * Negative-button handler of the video discard confirmation; its click body is empty.
 */
package com.meltavex.camera.android.queue;

import android.view.View;

class NewQueueActivity$10$1 implements View.OnClickListener {
   private NewQueueActivity$10 outer;

   NewQueueActivity$10$1(NewQueueActivity$10 listener) {
   }

   public void onClick(View view) {
   }
}
