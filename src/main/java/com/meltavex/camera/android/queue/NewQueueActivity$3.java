/*
 * Click handler of the title bar's center image view: it finishes the activity, which closes the
 * queue screen.
 */
package com.meltavex.camera.android.queue;

import android.view.View;

class NewQueueActivity$3 implements View.OnClickListener {
   private NewQueueActivity activity;

   NewQueueActivity$3(NewQueueActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.finish();
   }
}
