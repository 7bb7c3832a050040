/*
 * Runs on the UI thread and matches the empty view to QueueDataHelper. When the queue is empty, it
 * shows the view, redraws the list and ends pull-to-refresh; otherwise it hides the view.
 */
package com.meltavex.camera.android.queue;

import android.view.View;

class NewQueueActivity$2 implements Runnable {
   private NewQueueActivity activity;

   NewQueueActivity$2(NewQueueActivity activity) {
      this.activity = activity;
   }

   public void run() {
      if(QueueDataHelper.getInstance().isEmpty()) {
         this.activity.emptyView.setVisibility(View.VISIBLE);
         this.activity.adapter.notifyDataSetChanged();
         this.activity.mListView.refreshComplete();
      } else {
         this.activity.emptyView.setVisibility(View.GONE);
      }

   }
}
