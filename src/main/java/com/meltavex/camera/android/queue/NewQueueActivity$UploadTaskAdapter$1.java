/*
 * Receives queue changes from QueueDataHelper and hands each one to the UI thread as a
 * NewQueueActivity$UploadTaskAdapter$1$1. runOnUiThread runs it at once when already on that
 * thread and posts it otherwise.
 */
package com.meltavex.camera.android.queue;

import java.util.ArrayList;
import java.util.Map;

class NewQueueActivity$UploadTaskAdapter$1 implements QueueDataHelper.SendingStatusChangedCallback {
   private NewQueueActivity activity;
   final NewQueueActivity$UploadTaskAdapter adapter;

   NewQueueActivity$UploadTaskAdapter$1(NewQueueActivity$UploadTaskAdapter adapter, NewQueueActivity activity) {
      this.adapter = adapter;
   }

   @Override
   public final void onQueueChanged(Map<Long, QueueItem> map, ArrayList<Long> list) {
      this.adapter.activity.runOnUiThread(new NewQueueActivity$UploadTaskAdapter$1$1(this, map, list));
   }
}
