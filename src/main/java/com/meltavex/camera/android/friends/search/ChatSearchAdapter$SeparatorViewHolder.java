/*
 * Holds the title view of a section separator row, stored as the row's tag.
 */
package com.meltavex.camera.android.friends.search;

import android.widget.TextView;

class ChatSearchAdapter$SeparatorViewHolder
{
  private ChatSearchAdapter adapter;
  TextView titleText;

  ChatSearchAdapter$SeparatorViewHolder(ChatSearchAdapter adapter)
  {
  }
}
