/*
 * Live-room dialog whose init inflates a layout and wires one button to a listener that dismisses
 * this same dialog.
 */
package com.meltavex.camera.android.live;

import android.app.Activity;
import android.widget.Button;

import com.meltavex.camera.android.live.manager.LiveRoomDialog;

class BaseLiveRoomFragment$19$1 extends LiveRoomDialog
{
  private BaseLiveRoomFragment$19 updateListener;

  BaseLiveRoomFragment$19$1(BaseLiveRoomFragment$19 updateListener, Activity activity)
  {
    super(activity);
  }

  @Override
  public final void init()
  {
    // The layout must be set first; otherwise findViewById returns null and setting the listener
    // throws.
    setContentView(2130968914);
    ((Button)findViewById(2131625517)).setOnClickListener(new BaseLiveRoomFragment$19$1$1(this));
  }
}
