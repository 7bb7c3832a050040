/*
 * Click handler for the title bar's left view. With a queue size of zero it shows a toast;
 * otherwise it opens a confirmation whose positive button resumes all queues.
 */
package com.meltavex.camera.android.queue;

import android.view.View;
import android.widget.Toast;

import com.meltavex.camera.android.ui.RenrenConceptDialog;

class NewQueueActivity$4 implements View.OnClickListener {
   private NewQueueActivity activity;

   NewQueueActivity$4(NewQueueActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      if(QueueDataHelper.getInstance().getQueueSize() == 0) {
         // A duration of 0 is Toast.LENGTH_SHORT.
         Toast.makeText(this.activity, 2131428889, 0).show();
      } else {
         // Any stored dialog is dismissed before the field is replaced, so only one tracked dialog
         // is open. The positive button checks the count again with getTotalCount when clicked.
         if(this.activity.dialog != null) {
            this.activity.dialog.dismiss();
         }

         this.activity.dialog = (new RenrenConceptDialog.Builder(this.activity)).setMessage(this.activity.getResources().getString(2131428896)).setPositiveButton(this.activity.getResources().getString(2131428898), new NewQueueActivity$4$2(this)).setNegativeButton(this.activity.getResources().getString(2131428897), new NewQueueActivity$4$1(this)).create();
         this.activity.dialog.show();
      }

   }
}
