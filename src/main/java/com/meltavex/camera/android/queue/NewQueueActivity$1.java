/*
 * Tracks whether the queue list is moving by passing scroll state to the adapter. The snapshot
 * runnable skips queue updates while the list moves.
 */
package com.meltavex.camera.android.queue;

import android.widget.AbsListView;

class NewQueueActivity$1 implements AbsListView.OnScrollListener {
   private NewQueueActivity activity;

   NewQueueActivity$1(NewQueueActivity activity) {
      this.activity = activity;
   }

   public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
   }

   public final void onScrollStateChanged(AbsListView view, int scrollState) {
      switch(scrollState) {
      case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
         this.activity.adapter.setScrolling(false);
         // When scrolling stops, the rows are redrawn from the adapter's current data. Snapshots
         // that arrived during the scroll were not applied, so this redraw shows the data held
         // before the scroll.
         this.activity.adapter.notifyDataSetChanged();
         break;
      case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
         this.activity.adapter.setScrolling(true);
         break;
      case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
         this.activity.adapter.setScrolling(true);
      }

   }
}
