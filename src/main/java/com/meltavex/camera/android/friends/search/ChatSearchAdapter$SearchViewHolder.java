/*
 * Caches the child views of a friend, group or public-account row so that binding does not repeat
 * the lookups. getView fills the same fields inline, using the same ids that bindViews uses.
 */
package com.meltavex.camera.android.friends.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.chat.view.ChatHeadView;

class ChatSearchAdapter$SearchViewHolder
{
  private ChatSearchAdapter adapter;
  ChatHeadView avatar;
  TextView content;
  View divider;
  ImageView muteIcon;
  ImageView statusIcon;
  TextView time;
  TextView userName;

  private ChatSearchAdapter$SearchViewHolder(ChatSearchAdapter adapter)
  {
  }

  ChatSearchAdapter$SearchViewHolder(ChatSearchAdapter adapter, byte unused)
  {
    this(adapter);
  }

  public final void bindViews(View view)
  {
    this.avatar = ((ChatHeadView)view.findViewById(2131624361));
    this.statusIcon = ((ImageView)view.findViewById(2131624365));
    this.userName = ((TextView)view.findViewById(2131624362));
    this.time = ((TextView)view.findViewById(2131624363));
    this.content = ((TextView)view.findViewById(2131624366));
    this.muteIcon = ((ImageView)view.findViewById(2131624367));
    this.divider = view.findViewById(2131624368);
  }

  /**
   * Resets the visibility of the status icon, time and content before each contact or LBS-invite
   * bind. Binders must set visibility again for any of these they show.
   */
  public final void clear()
  {
    this.statusIcon.setVisibility(8);
    this.time.setVisibility(8);
    this.content.setVisibility(8);
  }
}
