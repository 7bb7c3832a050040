/*
 * Holds the expand/collapse icon of a load-more row; getView stores the holder as the row's tag.
 */
package com.meltavex.camera.android.friends.search;

import android.widget.ImageView;

class ChatSearchAdapter$LoadMoreItemHolder
{
  private ChatSearchAdapter adapter;
  ImageView expandIcon;

  ChatSearchAdapter$LoadMoreItemHolder(ChatSearchAdapter adapter)
  {
  }
}
