/*
 * Discard-button handler for sound rows. It replaces any open activity dialog with a confirmation
 * whose positive button discards the sound request via NewQueueActivity$6$2.
 */
package com.meltavex.camera.android.queue;

import android.view.View;

import com.meltavex.camera.android.ui.RenrenConceptDialog;

class NewQueueActivity$6 implements View.OnClickListener {
   final long itemId;
   private NewQueueActivity activity;

   NewQueueActivity$6(NewQueueActivity activity, long itemId) {
      this.activity = activity;
      this.itemId = itemId;
   }

   public void onClick(View view) {
      // The old dialog is dismissed before reassigning, because onDestroy only reaches the dialog
      // stored in this shared field.
      if(this.activity.dialog != null) {
         this.activity.dialog.dismiss();
      }

      this.activity.dialog = (new RenrenConceptDialog.Builder(this.activity)).setMessage(this.activity.getResources().getString(2131428899)).setPositiveButton(2131428901, new NewQueueActivity$6$2(this)).setNegativeButton(2131428900, new NewQueueActivity$6$1(this)).create();
      this.activity.dialog.show();
   }
}
