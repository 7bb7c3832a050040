/*
 * Negative-button handler of the long-click video confirmation; its click body is empty.
 */
package com.meltavex.camera.android.queue;

import android.view.View;

class NewQueueActivity$16 implements View.OnClickListener {
   private NewQueueActivity activity;

   NewQueueActivity$16(NewQueueActivity activity) {
   }

   public void onClick(View view) {
   }
}
