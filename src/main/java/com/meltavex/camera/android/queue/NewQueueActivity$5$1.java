/*
 * Item-click handler of the long-click menu. The clicked position is ignored, so any entry calls
 * NewQueueActivity.openActionDialog with the row data captured by NewQueueActivity$5.
 */
package com.meltavex.camera.android.queue;

import android.view.View;
import android.widget.AdapterView;

class NewQueueActivity$5$1 implements AdapterView.OnItemClickListener {
   private NewQueueActivity$5 outer;

   NewQueueActivity$5$1(NewQueueActivity$5 listener) {
      this.outer = listener;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      NewQueueActivity.openActionDialog(this.outer.activity, this.outer.holder, this.outer.item, this.outer.itemId);
   }
}
