/*
 * Click listener that dismisses the dialog handed to its constructor whenever the clicked view
 * fires.
 */
package com.meltavex.camera.android.live;

import android.view.View;

class BaseLiveRoomFragment$19$1$1
  implements View.OnClickListener
{
  private BaseLiveRoomFragment$19$1 dialog;

  BaseLiveRoomFragment$19$1$1(BaseLiveRoomFragment$19$1 dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
