/*
 * Click handler built with a NewQueueActivity$8 listener; its click body is empty.
 */
package com.meltavex.camera.android.queue;

import android.view.View;

class NewQueueActivity$8$1 implements View.OnClickListener {
   private NewQueueActivity$8 outer;

   NewQueueActivity$8$1(NewQueueActivity$8 listener) {
   }

   public void onClick(View view) {
   }
}
