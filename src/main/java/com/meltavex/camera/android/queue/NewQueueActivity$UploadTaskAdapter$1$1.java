/*
 * Applies one queue snapshot on the UI thread. It copies the map and id list into the adapter,
 * redraws the list, ends pull-to-refresh and rechecks the empty view.
 */
package com.meltavex.camera.android.queue;

import java.util.ArrayList;
import java.util.Map;

class NewQueueActivity$UploadTaskAdapter$1$1 implements Runnable {
   private ArrayList list;
   private Map map;
   private NewQueueActivity$UploadTaskAdapter$1 outer;

   NewQueueActivity$UploadTaskAdapter$1$1(NewQueueActivity$UploadTaskAdapter$1 callback, Map map, ArrayList list) {
      this.outer = callback;
      this.map = map;
      this.list = list;
   }

   public void run() {
      // While the list scrolls, this snapshot is not applied at all, and the adapter keeps its
      // previous data until a later change arrives.
      if(!this.outer.adapter.activity.isScrolling) {
         this.outer.adapter.activity.adapter.setItems(this.map);
         this.outer.adapter.activity.adapter.setItemIds(this.list);
         this.outer.adapter.activity.adapter.notifyDataSetChanged();
         this.outer.adapter.activity.mListView.refreshComplete();
         this.outer.adapter.activity.refreshEmptyState();
      }

   }
}
