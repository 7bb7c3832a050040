/*
 * Handles a click on one queue row by showing a confirm dialog, stored in the activity's shared
 * dialog field, whose button handlers get this object.
 */
package com.meltavex.camera.android.queue;

import android.view.View;

import com.meltavex.camera.android.ui.RenrenConceptDialog;

class NewQueueActivity$8 implements View.OnClickListener {
   /**
    * The dialog's button handlers can read the row id from here.
    */
   final long itemId;
   private NewQueueActivity activity;

   NewQueueActivity$8(NewQueueActivity activity, long itemId) {
      this.activity = activity;
      this.itemId = itemId;
   }

   /**
    * Discard button for type 2131624004 rows. It confirms first, replacing any open dialog.
    */
   public void onClick(View view) {
      // Otherwise the old dialog stays open with no reference left to close it.
      if(this.activity.dialog != null) {
         this.activity.dialog.dismiss();
      }

      // Stored before show, so onDestroy can dismiss it.
      this.activity.dialog = (new RenrenConceptDialog.Builder(this.activity)).setMessage(2131428899).setPositiveButton(2131428901, new NewQueueActivity$8$2(this)).setNegativeButton(2131428900, new NewQueueActivity$8$1(this)).create();
      this.activity.dialog.show();
   }
}
