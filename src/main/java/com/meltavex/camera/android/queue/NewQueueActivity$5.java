/*
 * Long-click handler for a queue row. It shows a one-entry menu dialog that touching outside can
 * cancel, and keeps the item, its id and the view holder for the menu's item handler.
 */
package com.meltavex.camera.android.queue;

import android.view.View;

import com.meltavex.camera.android.ui.RenrenConceptDialog;

class NewQueueActivity$5 implements View.OnLongClickListener {
   final QueueItem item;
   final long itemId;
   final NewQueueActivity activity;
   private String[] items;
   final NewQueueActivity$QueueItemViewHolder holder;

   NewQueueActivity$5(NewQueueActivity activity, String[] items, NewQueueActivity$QueueItemViewHolder holder, QueueItem item, long itemId) {
      this.activity = activity;
      this.items = items;
      this.holder = holder;
      this.item = item;
      this.itemId = itemId;
   }

   /**
    * Returns false, so the long click is reported as not consumed. The menu dialog is not stored
    * in the activity's dialog field.
    */
   public boolean onLongClick(View view) {
      (new RenrenConceptDialog.Builder(this.activity)).setTitle("title").setItems(this.items, new NewQueueActivity$5$1(this)).setCanceledOnTouchOutside(true).create().show();
      return false;
   }
}
