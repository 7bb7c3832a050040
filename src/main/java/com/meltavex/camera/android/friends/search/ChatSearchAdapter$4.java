/*
 * Click handler for load-more rows: it flips the expansion flag of the section named by the
 * captured type (3 friends, 4 groups, 5 public accounts), then rebuilds the adapter's rows.
 */
package com.meltavex.camera.android.friends.search;

import android.view.View;

class ChatSearchAdapter$4
  implements View.OnClickListener
{
  private ChatSearchAdapter adapter;
  private int itemType;

  ChatSearchAdapter$4(ChatSearchAdapter adapter, int itemType)
  {
    this.adapter = adapter;
    this.itemType = itemType;
  }

  @Override
  public void onClick(View view)
  {
    // The row is not clickable during the rebuild. Unknown types flip no flag but still rebuild.
    view.setClickable(false);
    switch (this.itemType)
    {
    case 3:
      this.adapter.friendsExpanded = !this.adapter.friendsExpanded;
      break;
    case 4:
      this.adapter.groupsExpanded = !this.adapter.groupsExpanded;
      break;
    case 5:
      this.adapter.publicExpanded = !this.adapter.publicExpanded;
      break;
    default:
      break;
    }
    this.adapter.rebuildDisplayList();
    view.setClickable(true);
  }
}
