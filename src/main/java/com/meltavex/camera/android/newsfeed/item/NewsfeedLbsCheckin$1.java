/*
 * Comment-button listener that opens the mini publisher, but only for an item that is not yet
 * loaded.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.view.View;

import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;

class NewsfeedLbsCheckin$1
  implements View.OnClickListener
{
  private NewsfeedLbsCheckin checkin;

  NewsfeedLbsCheckin$1(NewsfeedLbsCheckin checkin)
  {
    this.checkin = checkin;
  }

  @Override
  public void onClick(View view)
  {
    // A loaded item ignores the click.
    if (!this.checkin.isLoaded)
    {
      MiniPublisherMode mode = new MiniPublisherMode(100, null, -1, -1);
      NewsfeedLbsCheckin.accessPublishDraft(this.checkin, mode, false);
    }
  }
}
