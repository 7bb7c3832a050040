/*
 * Discard-button handler for video rows. It replaces any open activity dialog with a confirmation
 * whose positive button removes the item via NewQueueActivity$10$2; the negative button uses
 * NewQueueActivity$10$1.
 */
package com.meltavex.camera.android.queue;

import android.view.View;

import com.meltavex.camera.android.ui.RenrenConceptDialog;

class NewQueueActivity$10 implements View.OnClickListener {
   final long itemId;
   private NewQueueActivity activity;

   NewQueueActivity$10(NewQueueActivity activity, long itemId) {
      this.activity = activity;
      this.itemId = itemId;
   }

   public void onClick(View view) {
      // The activity tracks one dialog in a shared field. The old dialog is dismissed before the
      // field is overwritten, because onDestroy can only dismiss the one stored there.
      if(this.activity.dialog != null) {
         this.activity.dialog.dismiss();
      }

      this.activity.dialog = (new RenrenConceptDialog.Builder(this.activity)).setMessage(2131428899).setPositiveButton(2131428901, new NewQueueActivity$10$2(this)).setNegativeButton(2131428900, new NewQueueActivity$10$1(this)).create();
      this.activity.dialog.show();
   }
}
