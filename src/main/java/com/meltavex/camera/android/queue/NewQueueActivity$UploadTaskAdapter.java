/*
 * Turns QueueDataHelper snapshots into list rows. The constructor registers a callback whose
 * runnable, on the UI thread, copies the id list and item map in through setItemIds and setItems
 * and then redraws. getView walks the ids in reverse and looks each one up in the map. Each bound
 * row gets visibility, text and previews from its QueueItem, click listeners chosen by item type
 * that carry the item id, and a long-click menu unless the item is in the sending state. Scroll
 * state is written to the activity through setScrolling.
 */
package com.meltavex.camera.android.queue;

import com.meltavex.camera.android.R;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.ui.CoolEmotionLayout;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.RichTextParser;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

class NewQueueActivity$UploadTaskAdapter extends BaseAdapter {
   final NewQueueActivity activity;
   /**
    * Source of row order: getCount is its size and getView reads it from the end. It starts empty,
    * so no rows show until a snapshot arrives.
    */
   private ArrayList<Long> itemIds = new ArrayList();
   /**
    * Maps id to item for getView; a row whose id is missing here gets no data bound.
    */
   private Map<Long, QueueItem> itemMap = new LinkedHashMap();
   private LayoutInflater inflater;

   public NewQueueActivity$UploadTaskAdapter(NewQueueActivity activity) {
      super();
      this.activity = activity;
      // This string is the value of Context.LAYOUT_INFLATER_SERVICE.
      this.inflater = (LayoutInflater)activity.getSystemService("layout_inflater");
      // Rows are filled only through this callback, so nothing appears until QueueDataHelper
      // reports a change, for example after the activity calls refreshData.
      QueueDataHelper.getInstance().setSendingStatusChangedCallback(new NewQueueActivity$UploadTaskAdapter$1(this, activity));
   }

   /**
    * Stored on the activity, where the snapshot runnable reads it to decide whether to apply an
    * update.
    */
   public final void setScrolling(boolean isScrolling) {
      this.activity.isScrolling = isScrolling;
   }

   /**
    * Copies the ids into the adapter's own list, so later changes to the caller's list do not
    * reach the rows. A null argument makes addAll throw.
    */
   public final void setItemIds(ArrayList<Long> ids) {
      if(this.itemIds == null) {
         this.itemIds = new ArrayList();
      } else {
         this.itemIds.clear();
      }

      this.itemIds.addAll(ids);
   }

   /**
    * Follows the same copy rule as setItemIds; putAll keeps the source map's iteration order in
    * the LinkedHashMap. The map is not checked against the id list.
    */
   public final void setItems(Map<Long, QueueItem> map) {
      if(this.itemMap == null) {
         this.itemMap = new LinkedHashMap();
      } else {
         this.itemMap.clear();
      }

      this.itemMap.putAll(map);
      Methods.logInfo("NewQueueActivityLog", ">> setDataList() list.size = " + this.itemMap.size());
   }

   /**
    * The row count follows the id list alone, not the map.
    */
   public final int getCount() {
      return this.itemIds == null ? 0 : this.itemIds.size();
   }

   /**
    * Rows are resolved by position inside getView, so no item object is exposed here.
    */
   public final Object getItem(int position) {
      return null;
   }

   /**
    * Every row reports id 0; the real ids travel in the listeners that getView attaches.
    */
   public final long getItemId(int position) {
      return 0L;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      NewQueueActivity$QueueItemViewHolder holder;
      // A recycled convertView already carries its holder as its tag. Only a new row is inflated
      // and has its child views looked up.
      if(convertView == null) {
         holder = new NewQueueActivity$QueueItemViewHolder(this.activity, (byte)0);
         convertView = this.inflater.inflate(2130969589, null);
         holder.itemPanel = (LinearLayout)convertView.findViewById(2131628769);
         holder.contentText = (TextView)convertView.findViewById(2131628770);
         holder.time = (TextView)convertView.findViewById(2131628771);
         holder.actionButton = (Button)convertView.findViewById(2131628777);
         holder.extraButton = (Button)convertView.findViewById(2131628778);
         holder.discardButton = (Button)convertView.findViewById(2131628779);
         holder.photoPreview = (AutoAttachRecyclingImageView)convertView.findViewById(2131628772);
         holder.emotionPreview = (CoolEmotionLayout)convertView.findViewById(2131628773);
         // The holder is read back through getTag below, for new and recycled rows alike.
         convertView.setTag(holder);
      }

      int count = this.getCount();
      if(this.itemIds != null && this.itemIds.size() > 0) {
         // Rows show the id list in reverse: with 3 ids, position 0 reads index 2 and position 2
         // reads index 0. The range test skips any position that falls outside the list.
         if(count - 1 - position >= 0 && count - 1 - position < this.itemIds.size()) {
            long itemId = this.itemIds.get(count - 1 - position).longValue();
            // An id of 0, or one absent from the map, leaves the row as inflated or as it was last
            // bound.
            if(this.itemMap != null && itemId != 0L && this.itemMap.containsKey(itemId)) {
               QueueItem item = this.itemMap.get(itemId);
               NewQueueActivity owner = this.activity;
               if(item != null) {
                  NewQueueActivity$QueueItemViewHolder viewHolder = (NewQueueActivity$QueueItemViewHolder)convertView.getTag();
                  // Holds the single entry of the long-click menu.
                  String[] actionItems = new String[]{owner.getResources().getString(2131428902)};
                  // Rows with icon R.drawable.queue_sending get no long-click menu from this call.
                  if(item.getIconRes() != R.drawable.queue_sending) {
                     // The listener captures this item and id, so the menu acts on the item shown
                     // when the row was bound.
                     convertView.setOnLongClickListener(new NewQueueActivity$5(owner, actionItems, viewHolder, item, itemId));
                  } else {
                     // Clearing is needed because views are reused: otherwise a recycled row would
                     // keep the menu of the item it showed before.
                     convertView.setOnLongClickListener(null);
                  }

                  // The item text goes through RichTextParser, and the SPANNABLE buffer type makes
                  // the TextView keep it as a Spannable.
                  SpannableStringBuilder spannable = RichTextParser.getInstance().buildText(owner, item.getText());
                  viewHolder.contentText.setText(spannable, TextView.BufferType.SPANNABLE);
                  // The time line shows only when the main text is non-empty; INVISIBLE keeps its
                  // space in the layout.
                  if(!TextUtils.isEmpty(item.getText())) {
                     viewHolder.time.setVisibility(View.VISIBLE);
                     viewHolder.time.setText(item.getTimeText());
                  } else {
                     viewHolder.time.setVisibility(View.INVISIBLE);
                  }

                  // Both previews start hidden on every bind, so a recycled row does not keep the
                  // last item's image or emotion.
                  viewHolder.photoPreview.setVisibility(View.GONE);
                  viewHolder.emotionPreview.setVisibility(View.GONE);
                  // The bottom row gets its own background. With a count of 3, positions 0 and 1
                  // use 2130840303 and position 2 uses 2130840302.
                  if(position != count - 1) {
                     viewHolder.itemPanel.setBackgroundResource(2130840303);
                  } else {
                     viewHolder.itemPanel.setBackgroundResource(2130840302);
                  }

                  // The icon resource picks the visible button. Abort shows discard; resend and
                  // send_fail show the action button with different labels; sending shows the
                  // extra button.
                  switch(item.getIconRes()) {
                  case R.drawable.queue_abort:
                     viewHolder.discardButton.setVisibility(View.VISIBLE);
                     viewHolder.actionButton.setVisibility(View.INVISIBLE);
                     viewHolder.extraButton.setVisibility(View.INVISIBLE);
                     break;
                  case R.drawable.queue_resend:
                     viewHolder.extraButton.setVisibility(View.INVISIBLE);
                     viewHolder.discardButton.setVisibility(View.INVISIBLE);
                     viewHolder.actionButton.setVisibility(View.VISIBLE);
                     viewHolder.actionButton.setText(2131428893);
                     break;
                  case R.drawable.queue_send_fail:
                     viewHolder.extraButton.setVisibility(View.INVISIBLE);
                     viewHolder.discardButton.setVisibility(View.INVISIBLE);
                     viewHolder.actionButton.setVisibility(View.VISIBLE);
                     viewHolder.actionButton.setText(2131428894);
                     break;
                  case R.drawable.queue_sending:
                     // For sending rows, the extra button shows the item's extra path as its label
                     // when one is set.
                     if(!TextUtils.isEmpty(item.getExtraPath())) {
                        viewHolder.extraButton.setText(item.getExtraPath());
                     }

                     viewHolder.actionButton.setVisibility(View.INVISIBLE);
                     viewHolder.discardButton.setVisibility(View.INVISIBLE);
                     viewHolder.extraButton.setVisibility(View.VISIBLE);
                  }

                  // Only the first comma-separated URL is previewed: "a,b" loads "a". A string of
                  // only commas splits into an empty array, so the size check leaves the preview
                  // hidden.
                  if(!TextUtils.isEmpty(item.getImageUrls())) {
                     ArrayList imageUrls = new ArrayList();
                     String[] urls = item.getImageUrls().split(",");

                     for(int i = 0; i < urls.length; ++i) {
                        imageUrls.add(urls[i]);
                     }

                     if(imageUrls.size() > 0) {
                        String imgUrl = (String)imageUrls.get(0);
                        viewHolder.photoPreview.setVisibility(View.VISIBLE);
                        viewHolder.photoPreview.loadImage(imgUrl);
                     }
                  }

                  // For a .jps path, the file URI is loaded if the file exists, or null otherwise.
                  if(null != item.getFilePath() && item.getFilePath().endsWith(".jps")) {
                     viewHolder.photoPreview.setVisibility(View.VISIBLE);
                     File file = new File(item.getFilePath());
                     String path = null;
                     if(file.exists()) {
                        Uri uri = Uri.fromFile(file);
                        path = uri.toString();
                     }

                     viewHolder.photoPreview.loadImage(path);
                  }

                  // This step runs for every non-null file path, .jps included. Because it comes
                  // after the URL and .jps steps, it is the last loadImage call for such items.
                  if(null != item.getFilePath()) {
                     viewHolder.photoPreview.setVisibility(View.VISIBLE);
                     String path = RecyclingUtils.Scheme.FILE.wrap(item.getFilePath());
                     viewHolder.photoPreview.loadImage(path);
                  }

                  // Null becomes empty so the substring calls below cannot throw a
                  // NullPointerException.
                  String descTxt = item.getSecondaryText();
                  if(descTxt == null) {
                     descTxt = "";
                  }

                  // Text from the index findColonIndex returns onward is tested as an image tag
                  // and, on a match, shown as an emotion. substring needs that index between 0 and
                  // the text length.
                  int headEndIndex = Methods.findColonIndex(descTxt);
                  if(Methods.isImageTagText(descTxt.substring(headEndIndex))) {
                     viewHolder.emotionPreview.setVisibility(View.VISIBLE);
                     viewHolder.emotionPreview.load(descTxt.substring(headEndIndex));
                  } else {
                     viewHolder.emotionPreview.setVisibility(View.GONE);
                  }

                  // Discard and action listeners are picked by item type and carry the item id.
                  // Request and sound rows discard after confirmation and cancel directly; video
                  // rows remove after confirmation and upload directly.
                  switch(item.getType()) {
                  case R.layout.queue_request_item_layout:
                     viewHolder.discardButton.setOnClickListener(new NewQueueActivity$8(owner, itemId));
                     viewHolder.actionButton.setOnClickListener(new NewQueueActivity$9(owner, itemId));
                     break;
                  case R.layout.queue_sound_item_layout:
                     viewHolder.discardButton.setOnClickListener(new NewQueueActivity$6(owner, itemId));
                     viewHolder.actionButton.setOnClickListener(new NewQueueActivity$7(owner, itemId));
                     break;
                  case R.layout.queue_video_item_layout:
                     viewHolder.discardButton.setOnClickListener(new NewQueueActivity$10(owner, itemId));
                     viewHolder.actionButton.setOnClickListener(new NewQueueActivity$11(owner, itemId));
                  }
               }
            }
         }
      }

      return convertView;
   }
}
