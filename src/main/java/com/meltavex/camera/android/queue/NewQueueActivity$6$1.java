/*
 * Negative-button handler of the sound discard confirmation; its click body is empty.
 */
package com.meltavex.camera.android.queue;

import android.view.View;

class NewQueueActivity$6$1 implements View.OnClickListener {
   private NewQueueActivity$6 outer;

   NewQueueActivity$6$1(NewQueueActivity$6 listener) {
   }

   public void onClick(View view) {
   }
}
