/*
 * Negative-button handler of the long-click request confirmation; its click body is empty.
 */
package com.meltavex.camera.android.queue;

import android.view.View;

class NewQueueActivity$14 implements View.OnClickListener {
   private NewQueueActivity activity;

   NewQueueActivity$14(NewQueueActivity activity) {
   }

   public void onClick(View view) {
   }
}
