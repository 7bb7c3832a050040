/*
 * Caches the child views of one inflated queue row. getView stores it as the row's tag and reads
 * it back, so findViewById runs only when a row is first inflated.
 */
package com.meltavex.camera.android.queue;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.ui.CoolEmotionLayout;

class NewQueueActivity$QueueItemViewHolder {
   AutoAttachRecyclingImageView photoPreview;
   CoolEmotionLayout emotionPreview;
   Button discardButton;
   LinearLayout itemPanel;
   TextView contentText;
   Button actionButton;
   Button extraButton;
   TextView time;
   private NewQueueActivity activity;

   private NewQueueActivity$QueueItemViewHolder(NewQueueActivity activity) {
   }

   /**
    * The byte argument is ignored; it only gives package code a way to reach the private
    * constructor.
    */
   NewQueueActivity$QueueItemViewHolder(NewQueueActivity activity, byte unused) {
      this(activity);
   }
}
