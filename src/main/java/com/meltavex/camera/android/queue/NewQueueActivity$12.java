/*
 * Negative-button handler of the long-click sound confirmation; its click body is empty.
 */
package com.meltavex.camera.android.queue;

import android.view.View;

class NewQueueActivity$12 implements View.OnClickListener {
   private NewQueueActivity activity;

   NewQueueActivity$12(NewQueueActivity activity) {
   }

   public void onClick(View view) {
   }
}
