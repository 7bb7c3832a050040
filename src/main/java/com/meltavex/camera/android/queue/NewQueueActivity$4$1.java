/*
 * Negative-button handler of the title bar's left-view confirmation; its click body is empty.
 */
package com.meltavex.camera.android.queue;

import android.view.View;

class NewQueueActivity$4$1 implements View.OnClickListener {
   private NewQueueActivity$4 outer;

   NewQueueActivity$4$1(NewQueueActivity$4 listener) {
   }

   public void onClick(View view) {
   }
}
